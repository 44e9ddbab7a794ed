/*
 * Builds a bottom-anchored dialog that lists car types through CheckCarTypeListAdapter and reports
 * the confirm button to one click listener. builder() must run first, because it creates the
 * adapter and the Dialog that setData and show use; calling either of those before it throws
 * NullPointerException. setOnClickListener may come before or after builder, since the confirm
 * handler reads the listener field only at click time.
 */
package com.belmedor.tmbus.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import com.belmedor.tmbus.R;
import com.belmedor.tmbus.adapter.CheckCarTypeListAdapter;
import com.belmedor.tmbus.model.BusinessCarTypeModel;

import java.util.List;

/**
 * 商务包车选车型：底部弹出的车型列表，每行的加减号直接改该车型的 carNum；点“确定”先关闭，再调用监听。
 * new CheckCarTypeDialog(context).builder().setData(list).setOnClickListener(..).show()
 */
public class CheckCarTypeDialog {

    private final Context context;
    private Dialog dialog;
    private CheckCarTypeListAdapter adapter;
    private View.OnClickListener listener;

    public CheckCarTypeDialog(Context context) {
        this.context = context;
    }

    public CheckCarTypeDialog builder() {
        // Inflated with a null parent, so the root's layout_width and layout_height are ignored
        // and the window layout set below decides the size.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_check_car_type, null);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        adapter = new CheckCarTypeListAdapter(context);
        listView.setAdapter(adapter);
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the listener runs with the dialog already closed; with no
                // listener the click just closes it.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        dialog = new Dialog(context, R.style.alertDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public CheckCarTypeDialog setData(List<BusinessCarTypeModel> list) {
        adapter.setList(list);
        return this;
    }

    public CheckCarTypeDialog setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        dialog.show();
    }
}
