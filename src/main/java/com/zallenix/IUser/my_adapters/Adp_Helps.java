/*
 * Feeds a RecyclerView with help rows, one per Help_model, each showing its category text and
 * opening another screen when tapped. The type string fixed at construction picks the target.
 * "category", in any letter case, sends the row's category to HelpSubcategories under the extra
 * "cat". Any other value sends the row's id to HelpDescription under the extra "id". The same
 * adapter can therefore list categories or the titles within one.
 */
package com.zallenix.IUser.my_adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallenix.IUser.R;
import com.zallenix.IUser.my_models.Help_model;
import com.zallenix.IUser.ui_activities.HelpDescription;
import com.zallenix.IUser.ui_activities.HelpSubcategories;

import java.util.ArrayList;

public class Adp_Helps extends RecyclerView.Adapter<Adp_Helps.Vehicle_groupHolder> {
    ArrayList<Help_model> modelArrayList;
    ArrayList<Help_model> listsa;
    Context mContext;
    String type = "";

    /**
     * Keeps the caller's list by reference rather than copying it, so rows change only when that
     * same list is changed and the adapter is notified.
     */
    public Adp_Helps(Context mContext, ArrayList<Help_model> modelArrayList, String type) {
        this.modelArrayList = modelArrayList;
        this.mContext = mContext;
        this.listsa = new ArrayList<Help_model>();
        this.type = type;
    }

    @Override
    public Vehicle_groupHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(mContext).inflate(
                R.layout.layout_help_categories, parent, false);

        return new Vehicle_groupHolder(itemView);
    }

    /**
     * Defers to the base class, so every row shares one view type and one inflated layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final Vehicle_groupHolder holder, final int position) {
        // cat and id are captured here, so each listener carries the values of the row it was
        // bound for.
        final String cat = modelArrayList.get(position).getCategory();
        final String id = modelArrayList.get(position).getId();
        holder.tv_catgory_name.setText(modelArrayList.get(position).getCategory());

        holder.item_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Category" or "CATEGORY" also match. Any other value, including the initial one,
                // opens the description screen.
                if (type.equalsIgnoreCase("category")) {
                    mContext.startActivity(new Intent(mContext, HelpSubcategories.class)
                            .putExtra("cat", cat));
                } else {
                    mContext.startActivity(new Intent(mContext, HelpDescription.class)
                            .putExtra("id", id));
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return modelArrayList.size();
    }

    public class Vehicle_groupHolder extends RecyclerView.ViewHolder {

        private TextView tv_catgory_name;

        private LinearLayout item_click;


        /**
         * Looks up the clickable layout_categories container and the name text once per holder, so
         * binding does no view searches.
         */
        public Vehicle_groupHolder(View itemView) {
            super(itemView);
            item_click = (LinearLayout) itemView.findViewById(R.id.layout_categories);
            tv_catgory_name = (TextView) itemView.findViewById(R.id.tv_catgory_name);
        }

    }


}
