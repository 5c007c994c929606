/*
 * Scrolls the province list to the first row of the letter chosen on the letter bar. Letters
 * absent from letterIndex are ignored.
 */
package unnamed;

/**
 * letter scroll
 */
class LetterScrollListener implements LetterChangeListener {
    final CityPopupWindow2 popup;

    LetterScrollListener(CityPopupWindow2 popup) {
        this.popup = popup;
    }

    @Override
    public void onLetterChanged(String letter) {
        if (popup.letterIndex.get(letter) != null) {
            int position = popup.letterIndex.get(letter);
            popup.cityList.setSelection(position);
        }
    }
}
