/*
 * Maps EMMessage.Type ordinals to case numbers: TXT is 1, IMAGE is 2 and other types are 0. Each
 * NoSuchFieldError catch lets loading continue if that constant is missing.
 */
package unnamed;

import com.easemob.chat.EMMessage;

public class MessageTypeSwitchMap2 {
    public static final int[] $SwitchMap$com$easemob$chat$EMMessage$Type = new int[EMMessage.Type.values().length];

    static {
        try {
            $SwitchMap$com$easemob$chat$EMMessage$Type[EMMessage.Type.TXT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$easemob$chat$EMMessage$Type[EMMessage.Type.IMAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
