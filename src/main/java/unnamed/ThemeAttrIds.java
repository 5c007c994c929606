/*
 * Holds ten fixed int constants in one public array; final fixes the reference, not the elements.
 */
package unnamed;

public final class ThemeAttrIds {
	public static final int[] ids = { 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
			0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a };
}
