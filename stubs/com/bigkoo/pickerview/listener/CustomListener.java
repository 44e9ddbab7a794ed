/*
 * Stand-in for com.bigkoo.pickerview.listener.CustomListener (Android-PickerView), which is not
 * served by Maven Central: hands the caller the inflated custom layout of the picker, to wire up
 * its buttons.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}
