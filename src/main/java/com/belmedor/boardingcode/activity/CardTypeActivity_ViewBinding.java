/*
 * Ties CardTypeActivity's title, list and placeholder fields to their views by id, and releases
 * them in unbind. The single-argument constructor searches the activity window's decor view.
 */
package com.belmedor.boardingcode.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.boardingcode.R;

public class CardTypeActivity_ViewBinding implements Unbinder {
  private CardTypeActivity target;

  public CardTypeActivity_ViewBinding(CardTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CardTypeActivity_ViewBinding(CardTypeActivity target, View source) {
    this.target = target;

    // A missing view or a view of the wrong class stops binding with an error naming the field.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CardTypeActivity target = this.target;
    // Throws on a second call, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.listview = null;
    target.noDataLayout = null;
  }
}
