/*
 * Binds the views of the card-type screen to fields of ChangeCardTypeActivity through
 * ButterKnife's runtime helpers, and sends clicks on seven of them to the target's single
 * onViewClicked(View) method. The constructor looks up each id under the source view and fails at
 * once if a view is missing or has the wrong type, and it keeps its own reference to each
 * clickable view. unbind undoes both steps: it nulls every target field, then removes the click
 * listeners through the kept references, and it may run only once.
 */
package com.belmedor.boardingcode.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmedor.boardingcode.R;

public class ChangeCardTypeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and used as the marker that bindings were already cleared.
     */
    private ChangeCardTypeActivity target;
    /**
     * The view_* fields keep each clickable view, so unbind can clear its listener after the
     * target's fields are nulled.
     */
    private View view_face_layout;
    private View view_national_emblem_layout;
    private View view_tv_card_type;
    private View view_tv_national_emblem_check;
    private View view_tv_face_check;
    private View view_save_btn;
    private View view_right_btn;

    public ChangeCardTypeActivity_ViewBinding(ChangeCardTypeActivity target) {
        // For an Activity the decor view is the search root, so every id below must exist
        // somewhere in the window's layout.
        this(target, target.getWindow().getDecorView());
    }

    public ChangeCardTypeActivity_ViewBinding(final ChangeCardTypeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException when the id is absent, and this
        // description string is used only in that error message.
        view = Utils.findRequiredView(source, R.id.face_layout, "field 'faceLayout' and method 'onViewClicked'");
        // castView checks the type and throws, naming the field, if the view is not a
        // LinearLayout.
        target.faceLayout = Utils.castView(view, R.id.face_layout, "field 'faceLayout'", LinearLayout.class);
        view_face_layout = view;
        // All ButterKnife debouncing listeners share one enabled flag, so a second tap on any
        // bound view is ignored until the main thread runs the post that turns the flag back on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view calls this same method, so the target must tell them apart
                // from the View passed in.
                target.onViewClicked(p0);
            }
        });
        target.imageFace = Utils.findRequiredViewAsType(source, R.id.image_face, "field 'imageFace'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.national_emblem_layout, "field 'nationalEmblemLayout' and method 'onViewClicked'");
        target.nationalEmblemLayout = Utils.castView(view, R.id.national_emblem_layout, "field 'nationalEmblemLayout'", LinearLayout.class);
        view_national_emblem_layout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.imageNationalEmblem = Utils.findRequiredViewAsType(source, R.id.image_national_emblem, "field 'imageNationalEmblem'", ImageView.class);
        // edUserCard is bound as a TextView, so any subclass of TextView passes the type check.
        target.edUserCard = Utils.findRequiredViewAsType(source, R.id.ed_user_card, "field 'edUserCard'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_card_type, "field 'tvCardType' and method 'onViewClicked'");
        target.tvCardType = Utils.castView(view, R.id.tv_card_type, "field 'tvCardType'", TextView.class);
        view_tv_card_type = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_national_emblem_check, "field 'tvNationalEmblemCheck' and method 'onViewClicked'");
        target.tvNationalEmblemCheck = Utils.castView(view, R.id.tv_national_emblem_check, "field 'tvNationalEmblemCheck'", TextView.class);
        view_tv_national_emblem_check = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_face_check, "field 'tvFaceCheck' and method 'onViewClicked'");
        target.tvFaceCheck = Utils.castView(view, R.id.tv_face_check, "field 'tvFaceCheck'", TextView.class);
        view_tv_face_check = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
        target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", TextView.class);
        view_save_btn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // titleView and recyclerView are bound without click handlers.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
        target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", TextView.class);
        view_right_btn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ChangeCardTypeActivity target = this.target;
        // A second call throws instead of touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any repeat call fail the check above.
        this.target = null;

        target.faceLayout = null;
        target.imageFace = null;
        target.nationalEmblemLayout = null;
        target.imageNationalEmblem = null;
        target.edUserCard = null;
        target.tvCardType = null;
        target.tvNationalEmblemCheck = null;
        target.tvFaceCheck = null;
        target.saveBtn = null;
        target.titleView = null;
        target.rightBtn = null;
        target.recyclerView = null;

        // Listeners are removed through the kept views, because the target's fields are already
        // null at this point.
        view_face_layout.setOnClickListener(null);
        view_face_layout = null;
        view_national_emblem_layout.setOnClickListener(null);
        view_national_emblem_layout = null;
        view_tv_card_type.setOnClickListener(null);
        view_tv_card_type = null;
        view_tv_national_emblem_check.setOnClickListener(null);
        view_tv_national_emblem_check = null;
        view_tv_face_check.setOnClickListener(null);
        view_tv_face_check = null;
        view_save_btn.setOnClickListener(null);
        view_save_btn = null;
        view_right_btn.setOnClickListener(null);
        view_right_btn = null;
    }
}
