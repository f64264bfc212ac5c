/*
 * Started through startAction, it shows one fragment over the whole window, chosen by the "page"
 * extra. 0 or a missing extra gives ServiceFragment, 1 gives VoucherListFragment, and any other
 * value gives a VouchersFragment. For page 3 it keeps that fragment and, on the first onStart,
 * asks it for the claimed vouchers, then drops the reference.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.dradevel.sdk.milusdk.ui.activity.fragment.ServiceFragment;
import com.dradevel.sdk.milusdk.ui.activity.fragment.VoucherListFragment;
import com.dradevel.sdk.milusdk.ui.activity.fragment.VouchersFragment;

/**
 * Hosts one of the SDK's fragments: customer service, activities, vouchers or my vouchers.
 */
public class FragmentContainerActivity extends FragmentActivity {
    private VouchersFragment myVouchers;

    public static final int PAGE_SERVICE = 0;
    public static final int PAGE_ACTIVITIES = 1;
    public static final int PAGE_VOUCHERS = 2;
    public static final int PAGE_MY_VOUCHERS = 3;

    public static void startAction(Context context, int page) {
        Intent intent = new Intent(context, FragmentContainerActivity.class);
        intent.putExtra("page", page);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself; adding it again
        // would stack a second copy.
        if (savedInstanceState != null) {
            return;
        }
        int page = getIntent().getIntExtra("page", PAGE_SERVICE);
        Fragment fragment = page == PAGE_SERVICE ? ServiceFragment.newInstance(getIntent())
                : page == PAGE_ACTIVITIES ? VoucherListFragment.newInstance(getIntent()) : new VouchersFragment();
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        if (page == PAGE_MY_VOUCHERS) {
            myVouchers = (VouchersFragment) fragment;
        }
    }

    /** The claimed vouchers are asked for once the fragment has its view and presenter. */
    @Override
    protected void onStart() {
        super.onStart();
        // super.onStart has run the pending add, so the fragment's view and presenter exist;
        // clearing the field stops later restarts from asking again.
        if (myVouchers != null) {
            myVouchers.setDjjType(2);
            myVouchers = null;
        }
    }
}
