/*
 * Connects MainActivity's annotated fields and click handler to the views of a layout. The
 * constructor finds each required view by id, casts it to the field's type, assigns it, and routes
 * clicks on btnAdd and btnContent to onViewClicked through debouncing listeners. The one-argument
 * constructor uses the window's decor view as the source, so the content view must already be set.
 * unbind clears the target's fields and both click listeners, and it can run only once.
 */
package pe.com.dorvetia.ezcount.app.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

import pe.com.dorvetia.ezcount.app.R;
import pe.com.dorvetia.ezcount.app.view.component.SwipeButton;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners after the target's fields
     * are cleared.
     */
    private View viewBtnAdd;
    private View viewBtnContent;

    public MainActivity_ViewBinding(MainActivity target) {
        // Searches the whole window, which finds views only after setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // The text describes the binding for the error that is reported if the view is absent.
        view = Utils.findRequiredView(source, R.id.btnAdd, "field 'btnAdd' and method 'onViewClicked'");
        target.btnAdd = Utils.castView(view, R.id.btnAdd, "field 'btnAdd'", Button.class);
        viewBtnAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rcvNavLeft = Utils.findRequiredViewAsType(source, R.id.rcvNavLeft, "field 'rcvNavLeft'", RecyclerView.class);
        target.lnlNavLeft = Utils.findRequiredViewAsType(source, R.id.lnlNavLeft, "field 'lnlNavLeft'", LinearLayout.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.txtNumber = Utils.findRequiredViewAsType(source, R.id.txtNumber, "field 'txtNumber'", TextView.class);
        target.txtInfo = Utils.findRequiredViewAsType(source, R.id.txtInfo, "field 'txtInfo'", TextView.class);
        target.swbUnlock = Utils.findRequiredViewAsType(source, R.id.swbUnlock, "field 'swbUnlock'", SwipeButton.class);
        target.swbLock = Utils.findRequiredViewAsType(source, R.id.swbLock, "field 'swbLock'", SwipeButton.class);
        target.adViewBanner = Utils.findRequiredViewAsType(source, R.id.adViewBanner, "field 'adViewBanner'", AdView.class);
        // btnContent has no field in the activity; it is looked up only to attach the click
        // listener.
        view = Utils.findRequiredView(source, R.id.btnContent, "method 'onViewClicked'");
        viewBtnContent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind call fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated call is rejected by the check above.
        this.target = null;

        target.btnAdd = null;
        target.rcvNavLeft = null;
        target.lnlNavLeft = null;
        target.drawerLayout = null;
        target.txtNumber = null;
        target.txtInfo = null;
        target.swbUnlock = null;
        target.swbLock = null;
        target.adViewBanner = null;

        viewBtnAdd.setOnClickListener(null);
        viewBtnAdd = null;
        viewBtnContent.setOnClickListener(null);
        viewBtnContent = null;
    }
}
