/*
 * Keeps the inflated row, which must itself be a TextView, as topicName for binding.
 */
package by.symelix.pickupmaster.ru.holders;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

public class TopicViewHolder extends RecyclerView.ViewHolder {

    public TextView topicName;
    public TopicViewHolder(TextView v) {
        super(v);
        topicName = v;
    }
}
