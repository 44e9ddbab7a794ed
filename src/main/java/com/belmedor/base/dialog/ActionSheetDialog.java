/*
 * Bottom action sheet built in the order builder(), addSheetItem() as often as needed, then
 * show(). builder() must come first, because it creates the dialog and the content layout that
 * show() fills. Items are kept in a list and turned into rows on each show(), so items added after
 * builder() still appear, and showing again rebuilds the rows. The cancel row only dismisses; each
 * item row dismisses and then reports its index.
 */
package com.belmedor.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmedor.tmbus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 从底部弹出的选项列表，最下面是“取消”。点选项先关闭列表，再调用该选项的监听（which 从 0 起）。
 */
public class ActionSheetDialog {

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    /**
     * One option's text, text colour and optional listener.
     */
    private static class SheetItem {
        final String name;
        final int color;
        final OnSheetItemClickListener listener;

        SheetItem(String name, int color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout contentLayout;
    private final List<SheetItem> sheetItemList = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_base_action_sheet_layout, null);
        // A minimum width of the full screen width makes the sheet span the screen.
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        contentLayout = (LinearLayout) view.findViewById(R.id.base_sheet_content);
        TextView txtCancel = (TextView) view.findViewById(R.id.base_sheet_cancel);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses and calls no item listener.
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.baseActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // Anchored bottom-left with zero offsets. Together with the full minimum width, this
            // lays the sheet along the bottom edge.
            dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            dialogWindow.setAttributes(lp);
        }
        return this;
    }

    /**
     * 添加一个选项，color 为文字颜色。
     */
    public ActionSheetDialog addSheetItem(String strItem, int color, OnSheetItemClickListener listener) {
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    private void setSheetItems() {
        // Cleared first, so calling show() again does not add the rows twice.
        contentLayout.removeAllViews();
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < sheetItemList.size(); i++) {
            // Copied into a final local for the click closure; which therefore equals the item's
            // position in the order it was added.
            final int index = i;
            final SheetItem item = sheetItemList.get(i);
            // A 1px divider goes between rows but not above the first one.
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(context.getResources().getColor(R.color.baseui_line));
                contentLayout.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
            TextView textView = new TextView(context);
            textView.setText(item.name);
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(item.color);
            textView.setBackgroundResource(R.drawable.baseui_sheet_item_selector);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before calling the listener, so the listener can open another
                    // dialog.
                    dialog.dismiss();
                    if (item.listener != null) {
                        item.listener.onClick(index);
                    }
                }
            });
            // Rows are 50dp high. Example: at density 3.0 the height is 150px.
            contentLayout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (50 * density)));
        }
    }

    public void show() {
        setSheetItems();
        dialog.show();
    }
}
