/*
 * Shows the user's booking history in a RecyclerView, one History_Model per row, with date,
 * booking id, status, type, address, amount and, when present, the user's rating. Tapping a row
 * routes by booking status. Active statuses open Confirmed_Provider_profile, and a completed
 * booking with no rating yet opens FrmRateNow. Both pass the booking id under the extra "LID". The
 * list is held by reference and read again at tap time for the rating check.
 */
package com.zallenix.IUser.my_adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zallenix.IUser.R;
import com.zallenix.IUser.my_models.History_Model;
import com.zallenix.IUser.ui_activities.Confirmed_Provider_profile;
import com.zallenix.IUser.ui_activities.FrmRateNow;

import java.util.ArrayList;

public class History_Adapter extends RecyclerView.Adapter<History_Adapter.Vehicle_groupHolder> {
    ArrayList<History_Model> modelArrayList;
    ArrayList<History_Model> listsa;
    Context mContext;

    public History_Adapter(Context mContext, ArrayList<History_Model> modelArrayList, boolean original) {
        this.modelArrayList = modelArrayList;
        this.mContext = mContext;
        this.listsa = new ArrayList<History_Model>();
    }

    @Override
    public Vehicle_groupHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(mContext).inflate(
                R.layout.lead_layout_item, parent, false);

        return new Vehicle_groupHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final Vehicle_groupHolder holder, final int position) {
        // leadid and status are captured at bind time, so the listener acts on this row's booking.
        final String leadid = modelArrayList.get(position).getLead_ID();
        final String status = modelArrayList.get(position).getBooking_status();

        holder.service_date.setText(modelArrayList.get(position).getBooking_date());
        holder.service_leadid.setText("Booking ID: " + modelArrayList.get(position).getLead_ID());
        // Concatenating with "" makes the status a String, so a null status would display as the
        // text "null".
        holder.service_status.setText("" + modelArrayList.get(position).getBooking_status());
        holder.service_user_description.setText(modelArrayList.get(position).getBooking_type());
        holder.service_user_address.setText("Address: " + modelArrayList.get(position).getAddress());
        // Unlike the money list, a space follows "Rs.", so an amount of "500" shows as "Rs. 500".
        holder.service_amount.setText("Rs. " + modelArrayList.get(position).getAmount());

        // A U2PR above zero means the user has rated, so the bar is shown. Zero or below hides it
        // with GONE, which also removes the space it takes.
        if (modelArrayList.get(position).getU2PR() > 0) {
            holder.ratingBar1.setVisibility(View.VISIBLE);
        } else
            holder.ratingBar1.setVisibility(View.GONE);

        // The rating is set even when the bar is hidden, so a recycled holder never keeps the
        // previous row's stars.
        holder.ratingBar1.setRating(modelArrayList.get(position).getU2PR());

        holder.item_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // active bookings open the provider profile; completed, unrated ones open the rating screen
                if (status.equalsIgnoreCase("Confirmed") || status.equalsIgnoreCase("Started") ||
                        status.equalsIgnoreCase("Visiting Payment Awaited") || status.equalsIgnoreCase("Job Payment Awaited")) {
                    mContext.startActivity(new Intent(mContext, Confirmed_Provider_profile.class)
                            .putExtra("LID", leadid));
                } else if (status.equalsIgnoreCase("Completed")) {
                    // Reads the rating from the list at tap time rather than a captured value. A
                    // U2PR of 0 means unrated and opens the rating screen, while a rated completed
                    // booking ignores the tap.
                    if (modelArrayList.get(position).getU2PR() == 0)
                        mContext.startActivity(new Intent(mContext, FrmRateNow.class)
                                .putExtra("LID", leadid));
                }

            }
        });

    }


    @Override
    public int getItemCount() {
        return modelArrayList.size();
    }

    public class Vehicle_groupHolder extends RecyclerView.ViewHolder {
        private TextView service_date, service_leadid,
                service_user_address, service_user_description, service_amount, service_status;
        private LinearLayout item_click;
        private RatingBar ratingBar1;

        /**
         * Finds the clickable activity_payminformation container, six text views and the rating
         * bar once per holder. Note that the description view's id is spelled
         * service_user_escription.
         */
        public Vehicle_groupHolder(View itemView) {
            super(itemView);
            item_click = (LinearLayout) itemView.findViewById(R.id.activity_payminformation);
            service_date = (TextView) itemView.findViewById(R.id.service_date);
            service_leadid = (TextView) itemView.findViewById(R.id.service_leadid);
            service_user_address = (TextView) itemView.findViewById(R.id.service_user_address);
            service_user_description = (TextView) itemView.findViewById(R.id.service_user_escription);
            service_amount = (TextView) itemView.findViewById(R.id.service_amount);
            service_status = (TextView) itemView.findViewById(R.id.service_status);
            ratingBar1 = (RatingBar) itemView.findViewById(R.id.ratingBar1);
        }

    }

}
