/*
 * Main screen that shows one selected counter at a time. The drawer list loads every Count from
 * countDao, and the first one whose check flag is set becomes currentCount. Taps on the content
 * area add one and a menu item subtracts one. Every change goes through add, update or delete,
 * which write to countDao, refresh the drawer adapter and then call showView, which redraws the
 * number, title, swipe buttons and options menu from currentCount. The isLock flag, switched by
 * the two swipe buttons, blocks both the increment and the decrement, and a banner ad is loaded at
 * startup and reloaded each time it closes.
 */
package pe.com.dorvetia.ezcount.app.view.activity;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import pe.com.dorvetia.ezcount.app.R;
import pe.com.dorvetia.ezcount.app.bean.Count;
import pe.com.dorvetia.ezcount.app.view.adapter.NavLeftAdapter;
import pe.com.dorvetia.ezcount.app.view.component.DialogView;
import pe.com.dorvetia.ezcount.app.view.component.SwipeButton;

/**
 * Clase principal
 */

public class MainActivity extends BaseActivity implements NavLeftAdapter.OnItemClickListener {
    private static final String TAG = MainActivity.class.getSimpleName();
    @BindView(R.id.btnAdd)
    Button btnAdd;
    @BindView(R.id.rcvNavLeft)
    RecyclerView rcvNavLeft;
    @BindView(R.id.lnlNavLeft)
    LinearLayout lnlNavLeft;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.txtNumber)
    TextView txtNumber;
    @BindView(R.id.txtInfo)
    TextView txtInfo;
    @BindView(R.id.swbUnlock)
    SwipeButton swbUnlock;
    @BindView(R.id.swbLock)
    SwipeButton swbLock;
    @BindView(R.id.adViewBanner)
    AdView adViewBanner;
    /**
     * When true, content taps and the minus menu item are ignored. It starts false, and selecting
     * another count does not reset it, because showView only reads it.
     */
    private boolean isLock = false;
    private NavLeftAdapter navLeftAdapter;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Count shown on screen, or null when there is none. add, delete and onCountItemClicked
     * replace it, showView renders from it, and onCreateOptionsMenu picks the menu by whether it
     * is null.
     */
    private Count currentCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before any bound field below is used, since it is what assigns them.
        ButterKnife.bind(this);
        MobileAds.initialize(this, getString(R.string.id_app_addmobs));

        // The anonymous subclass keeps the toggle's normal drawer handling by calling super first,
        // then only adds analytics events for opening and closing.
        mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                R.string.drawer_open, R.string.drawer_close) {

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                logEvent(R.string.analytics_btn_menu_left_close);
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                logEvent(R.string.analytics_btn_menu_left_open);
                logEvent(R.string.analytics_screen_menu_left);
            }
        };
        // Set the drawer toggle as the DrawerListener
        drawerLayout.addDrawerListener(mDrawerToggle);

        // Shows the home button that the drawer toggle takes over in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Unlocking clears isLock and swaps the two buttons, so only the lock button stays
        // visible.
        this.swbUnlock.setOnActiveListener(() -> {
            isLock = false;
            logEvent(R.string.analytics_btn_detail_count_unlock_screen);
            this.swbUnlock.setVisibility(View.GONE);
            this.swbLock.setVisibility(View.VISIBLE);
            this.swbLock.toggleState(true);
            this.swbUnlock.toggleState(true);
        });
        // Mirror of the unlock listener: sets isLock and leaves only the unlock button visible.
        this.swbLock.setOnActiveListener(() -> {
            isLock = true;
            logEvent(R.string.analytics_btn_detail_count_lock_screen);
            this.swbLock.setVisibility(View.GONE);
            this.swbUnlock.setVisibility(View.VISIBLE);
            this.swbLock.toggleState(true);
            this.swbUnlock.toggleState(true);
        });

        // Needs the views bound above, because it fills the drawer list and renders the first
        // screen.
        showList();
        AdRequest adRequest = new AdRequest.Builder().build();
        adViewBanner.loadAd(adRequest);
        adViewBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.i(TAG, "onAdLoaded");
                logEvent(R.string.analytics_admob_intersticial_close_app_loaded);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.i(TAG, "onAdFailedToLoad");
                logEventErrorCode(R.string.analytics_admob_intersticial_close_app_failed_load, errorCode);
            }

            @Override
            public void onAdOpened() {
                Log.i(TAG, "onAdOpened");
                logEvent(R.string.analytics_admob_intersticial_close_app_opened);
            }

            @Override
            public void onAdClicked() {
                Log.i(TAG, "onAdClicked");
                logEvent(R.string.analytics_admob_intersticial_close_app_clicked);
            }

            @Override
            public void onAdLeftApplication() {
                Log.i(TAG, "onAdLeftApplication");
                logEvent(R.string.analytics_admob_intersticial_close_app_left_application);
            }

            @Override
            public void onAdClosed() {
                Log.i(TAG, "onAdClosed");
                logEvent(R.string.analytics_admob_intersticial_close_app_closed);

                // A closed banner is requested again so another ad can take its place.
                AdRequest adRequest = new AdRequest.Builder().build();
                // Start loading the ad in the background.
                adViewBanner.loadAd(adRequest);
            }
        });

    }

    /**
     * Builds the drawer list and picks the first checked Count as currentCount. If none is
     * checked, or the list is empty, currentCount stays null and showView shows the empty state.
     * For example, [A unchecked, B checked, C checked] selects B.
     */
    private void showList() {
        navLeftAdapter = new NavLeftAdapter(this);
        navLeftAdapter.setOnItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvNavLeft.setLayoutManager(layoutManager);
        rcvNavLeft.setAdapter(navLeftAdapter);
        List<Count> counts = countDao.loadAll();
        navLeftAdapter.setCountList(counts);
        for (Count count : counts) {
            if (count.getCheck()) {
                currentCount = count;
                break;
            }
        }
        showView();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Aligns the toggle icon with the drawer's state once the restored state has been applied.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // showView calls invalidateOptionsMenu, so this runs again after every change and the menu
        // follows whether a count is selected.
        if (currentCount != null) {
            inflater.inflate(R.menu.menu_main, menu);
        } else {
            inflater.inflate(R.menu.menu_main_empty, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button press that opens or closes the drawer.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        switch (item.getItemId()) {
            case R.id.menuEdit:
                logEvent(R.string.analytics_btn_detail_count_edit);
                addOUpdate(currentCount);
                return true;
            case R.id.menuDelete:
                logEvent(R.string.analytics_btn_detail_count_remove);
                logEvent(R.string.analytics_screen_delete_count);
                // Deletion runs only from the dialog's confirm callback.
                DialogView.create(this).showBasicDialog(null, getString(R.string.question_delete), null, (dialogInterface) -> {
                    logEvent(R.string.analytics_btn_delete_count);
                    delete();
                });
                return true;
            case R.id.menuMinus:
                if (isLock) {
                    return true;
                }
                logEvent(R.string.analytics_btn_detail_count_minus_one);
                // There is no lower bound, so a count at 0 becomes -1.
                currentCount.setNumber(currentCount.getNumber() - 1);
                update(currentCount);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.btnAdd, R.id.btnContent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnAdd:
                logEvent(R.string.analytics_btn_menu_left_add);
                addOUpdate(null);
                break;
            case R.id.btnContent:
                // The lock blocks only this content tap; btnAdd still works while locked.
                if (isLock) {
                    return;
                }
                // With no count selected, a content tap opens the add dialog instead of counting.
                if (currentCount == null) {
                    logEvent(R.string.analytics_btn_main_empty_add);
                    addOUpdate(null);
                    return;
                }
                this.currentCount.setNumber(this.currentCount.getNumber() + 1);
                update(currentCount);
                break;
        }

    }

    /**
     * One dialog serves both creating (count null) and editing (count given), with the fields
     * prefilled when editing. On accept, an empty title shows an error and keeps the dialog open.
     * The number text is parsed as a long, and any failure, such as an empty field or text like
     * "abc", leaves it 0, while "12" gives 12. An edit mutates the passed Count and calls update;
     * a new Count is marked checked and passed to add.
     */
    private void addOUpdate(Count count) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_count, null);
        TextInputLayout tilTitle = view.findViewById(R.id.tilTitle);
        TextInputLayout tilNumber = view.findViewById(R.id.tilNumber);
        TextInputLayout tilComment = view.findViewById(R.id.tilComment);
        EditText edtTitle = view.findViewById(R.id.edtTitle);
        EditText edtNumber = view.findViewById(R.id.edtNumber);
        EditText edtComment = view.findViewById(R.id.edtComment);
        if (count != null) {
            logEvent(R.string.analytics_screen_edit_count);
            edtTitle.setText(count.getTitle());
            edtNumber.setText(String.valueOf(count.getNumber()));
            edtComment.setText(count.getComment());
        } else {
            logEvent(R.string.analytics_screen_add_count);
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setView(view);
        DialogInterface.OnClickListener onAccept = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (TextUtils.isEmpty(edtTitle.getText().toString())) {
                    tilTitle.setError(MainActivity.this.getString(R.string.error_empty));
                    return;
                }
                long number = 0;
                try {
                    number = Long.valueOf(edtNumber.getText().toString());
                } catch (Exception e) {
                }
                if (count != null) {
                    count.setTitle(edtTitle.getText().toString());
                    count.setNumber(number);
                    count.setComment(edtComment.getText().toString());
                    // Marks the edited count as the checked one, the flag that showList uses to
                    // pick the count on the next start.
                    count.setCheck(true);
                    update(count);
                } else {
                    Count newCount = new Count();
                    newCount.setTitle(edtTitle.getText().toString());
                    newCount.setNumber(number);
                    newCount.setComment(edtComment.getText().toString());
                    newCount.setCheck(true);
                    add(newCount);
                }
                // Dismissal happens only here, after the title check passes, because the button's
                // own listener is replaced below.
                dialog.dismiss();
            }
        };
        alertDialogBuilder.setPositiveButton(getString(R.string.accept), null);
        AlertDialog alertDialog = alertDialogBuilder.show();
        // Set on the button itself, so an empty title keeps the dialog open with its error shown.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> onAccept.onClick(alertDialog, DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Inserts the new count, then unchecks the previous current count and saves it, so the new one
     * is the checked count that showList finds on the next start. It then becomes currentCount.
     */
    private void add(Count count) {
        logEventCount(R.string.analytics_btn_add_count_save, count.getTitle(), count.getNumber(), count.getComment());
        countDao.insertAll(count);
        if (currentCount != null) {
            currentCount.setCheck(false);
            countDao.update(currentCount);
        }
        navLeftAdapter.addCount(count);
        currentCount = count;
        showView();
    }

    /**
     * Saves the same object the adapter already holds, so dataChange only needs to redraw the
     * list.
     */
    private void update(Count count) {
        logEventCount(R.string.analytics_btn_edit_count_save, count.getTitle(), count.getNumber(), count.getComment());
        countDao.update(count);
        navLeftAdapter.dataChange();
        showView();
    }

    /**
     * Removes currentCount from storage and the list. No other count is selected afterwards, so
     * the screen shows the empty state until one is picked.
     */
    private void delete() {
        countDao.delete(currentCount);
        navLeftAdapter.delete(currentCount);
        currentCount = null;
        showView();
    }

    /**
     * Moves the check flag from the previous count to the clicked one and saves both, so the
     * selection survives a restart through showList.
     */
    @Override
    public void onCountItemClicked(Count count) {
        logEvent(R.string.analytics_btn_menu_left_select_count);
        if (currentCount != null) {
            currentCount.setCheck(false);
            countDao.update(currentCount);
        }
        count.setCheck(true);
        countDao.update(count);
        currentCount = count;
        navLeftAdapter.dataChange();
        showView();
    }

    /**
     * Closes the drawer, rebuilds the menu and renders currentCount. When locked, only the unlock
     * button shows, and when unlocked, only the lock button.
     */
    private void showView() {
        drawerLayout.closeDrawers();
        invalidateOptionsMenu();
        if (currentCount == null) {
            logEvent(R.string.analytics_screen_main_empty);
            txtInfo.setText(R.string.info_empty);
            txtNumber.setText("");
            getSupportActionBar().setTitle(R.string.app_name);
            swbLock.setVisibility(View.GONE);
            swbUnlock.setVisibility(View.GONE);
        } else {
            logEvent(R.string.analytics_screen_detail_count);
            if (isLock) {
                swbUnlock.setVisibility(View.VISIBLE);
                swbLock.setVisibility(View.GONE);
            } else {
                swbLock.setVisibility(View.VISIBLE);
                swbUnlock.setVisibility(View.GONE);
            }
            swbLock.toggleState(true);
            swbUnlock.toggleState(true);
            txtInfo.setText(R.string.info_count);
            txtNumber.setText(String.valueOf(currentCount.getNumber()));
            getSupportActionBar().setTitle(currentCount.getTitle());
        }
    }

    /**
     * Only delegates to the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
