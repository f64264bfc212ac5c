/*
 * Binds each voucher to an item_voucher row with its amount, name and spend threshold in fixed
 * wording. The row's claim button sends a claim request for that voucher's id. The reply raises a
 * toast only when it equals the one success text, but the listener hears of every reply, with the
 * voucher's id and name. djjType is shared by all rows and set by the latest typed addData call.
 */
package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.bean.VouchersInfo;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.VoucherCallBack;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;

import java.util.List;

/**
 * Voucher rows: amount, name and the amount it needs; a claimable row (djjType 1) has a claim
 * button, and a claim tells the listener so that the lists reload.
 */
public class VoucherAdapter extends RowAdapter<VouchersInfo.Voucher> {
    /**
     * Rows bound before any typed addData call show the claim button, because this starts at 1.
     */
    private int djjType = 1;
    private setOnItemClickListener listener;

    public interface setOnItemClickListener {
        void onItemClick(String game_id, String game_name);
    }

    public VoucherAdapter(Context context) {
        super(context, "item_voucher");
    }

    public void setOnItemClickLitener(setOnItemClickListener listener) {
        this.listener = listener;
    }

    public void addData(List<VouchersInfo.Voucher> list, int djjType) {
        // Set before the rows are added, since addData notifies the view and the rows redraw with
        // this value.
        this.djjType = djjType;
        addData(list);
    }

    @Override
    protected void bind(View row, final VouchersInfo.Voucher item) {
        setText(row, "tv_amount", "¥" + item.getAmount());
        setText(row, "tv_name", item.getName());
        setText(row, "tv_meet", "满" + item.getMeetAmount() + "元可用");
        View receive = find(row, "tv_receive");
        receive.setVisibility(djjType == 1 ? View.VISIBLE : View.GONE);
        // Set on every bind, replacing the listener left by the row's previous item, so a recycled
        // row claims its current voucher.
        receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataRequestUtil.getInstance(context).receiveVoucher(item.getId(), new VoucherCallBack() {
                    @Override
                    public void getCallBack(String result) {
                        if ("领取成功".equals(result)) {
                            Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                        }
                        if (listener != null) {
                            listener.onItemClick(item.getId(), item.getName());
                        }
                    }
                });
            }
        });
    }
}
