/*
 * Stand-in for com.contrarywind.interfaces.IPickerViewData (the wheel view under
 * Android-PickerView), which is not served by Maven Central: an option that gives its own text to
 * the picker.
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {

    String getPickerViewText();
}
