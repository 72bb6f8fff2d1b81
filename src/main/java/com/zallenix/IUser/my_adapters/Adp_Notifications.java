/*
 * Lists notification rows in a RecyclerView using Help_model objects, showing each one's category,
 * date and description from the layout_notification layout. Taps reuse the help navigation. The
 * same type test chooses between HelpSubcategories with the category under "cat" and
 * HelpDescription with the id under "id". The list passed in is kept by reference, so its size at
 * any moment is the item count.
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

public class Adp_Notifications extends RecyclerView.Adapter<Adp_Notifications.Vehicle_groupHolder> {
    ArrayList<Help_model> modelArrayList;
    ArrayList<Help_model> listsa;
    Context mContext;
    String type = "";

    /**
     * The constructor never assigns type, so it keeps its initial value unless code in this
     * package sets the field directly.
     */
    public Adp_Notifications(Context mContext, ArrayList<Help_model> modelArrayList) {
        this.modelArrayList = modelArrayList;
        this.mContext = mContext;
        this.listsa = new ArrayList<Help_model>();
    }

    @Override
    public Vehicle_groupHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(mContext).inflate(
                R.layout.layout_notification, parent, false);

        return new Vehicle_groupHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final Vehicle_groupHolder holder, final int position) {
        // cat and id are captured at bind time, so each listener opens the screen for the row it
        // was bound to, even after scrolling.
        final String cat = modelArrayList.get(position).getCategory();
        final String id = modelArrayList.get(position).getId();
        holder.tv_catgory_name.setText(modelArrayList.get(position).getCategory());
        holder.tvdate.setText(modelArrayList.get(position).getDated());
        holder.tv_category_desc.setText(modelArrayList.get(position).getDescription());

        holder.item_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the initial type, equalsIgnoreCase returns false, so a tap opens
                // HelpDescription with this row's id under the "id" extra.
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

        private TextView tv_catgory_name, tvdate, tv_category_desc;

        private LinearLayout item_click;


        /**
         * Looks up the row container and the three text views once per holder in the inflated
         * layout_notification view, so binding only sets text and a listener.
         */
        public Vehicle_groupHolder(View itemView) {
            super(itemView);
            item_click = (LinearLayout) itemView.findViewById(R.id.layout_categories);
            tv_catgory_name = (TextView) itemView.findViewById(R.id.tv_catgory_name);
            tvdate = (TextView) itemView.findViewById(R.id.tvdate);
            tv_category_desc = (TextView) itemView.findViewById(R.id.tv_category_desc);
        }
    }


}
