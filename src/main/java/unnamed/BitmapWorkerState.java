/*
 * Holds one worker's decode state: a BitmapManager.State flag, which starts as ALLOW, and the
 * BitmapFactory.Options in use.
 */
package unnamed;

import android.graphics.BitmapFactory;

import com.milabex.cropphoto.BitmapManager;

public class BitmapWorkerState {
    
    public  BitmapManager.State state;
    public  BitmapFactory.Options options;
    
    public BitmapWorkerState() {
    	this.state = BitmapManager.State.ALLOW;
    }
    
    @Override
    public String toString() {
        // Any state other than CANCEL or ALLOW prints as "?".
        return "thread state = " + 
                ((state == BitmapManager.State.CANCEL) ? "Cancel" : 
                    (state == BitmapManager.State.ALLOW) ? "Allow" : "?") + 
                ", options = " + options;
    }
}
