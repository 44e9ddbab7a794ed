package com.belmedor.library.util.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class AdapterBaseTest {

    /** The shape of the project's adapters: a row per item, built in getView. */
    static class NameAdapter extends AdapterBase<String> {
        NameAdapter() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView == null ? new TextView(getContext()) : (TextView) convertView;
            view.setText(getItem(position));
            return view;
        }
    }

    @Test
    public void pagesReplaceAppendAndClearRowsAndNotifyTheList() {
        NameAdapter adapter = new NameAdapter();
        final int[] changes = {0};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // Before any load the list is there and empty (FragmentBus reads getList().size()).
        assertEquals(0, adapter.getList().size());
        assertEquals(0, adapter.getCount());

        // Page 1 (pull-down): clearList then setList replaces the rows.
        adapter.setList(new ArrayList<>(Arrays.asList("old")));
        List<String> page1 = new ArrayList<>(Arrays.asList("a", "b"));
        adapter.clearList();
        adapter.setList(page1);
        assertEquals(2, adapter.getCount());
        assertEquals("a", adapter.getItem(0));
        assertSame(page1, adapter.getList());

        // Page 2 (pull-up): addList appends after the rows already shown.
        adapter.addList(new ArrayList<>(Arrays.asList("c")));
        assertEquals(3, adapter.getCount());
        assertEquals("c", adapter.getItem(2));
        assertEquals(Arrays.asList("a", "b", "c"), adapter.getList());
        assertEquals("b", ((TextView) adapter.getView(1, null, null)).getText().toString());

        // Each of setList, clearList, setList and addList redraws the list.
        assertEquals(4, changes[0]);

        adapter.clearList();
        assertEquals(0, adapter.getCount());
    }
}
