package by.symelix.pickupmaster.ru;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import by.symelix.pickupmaster.ru.holders.TopicViewHolder;
import by.symelix.pickupmaster.ru.models.InfoModel;

import java.util.ArrayList;

public class TopicListAdapter extends RecyclerView.Adapter<TopicViewHolder> {

    /**
     * Keeps the caller's list reference, not a copy.
     */
    private final ArrayList<InfoModel> values;

    public TopicListAdapter(ArrayList<InfoModel> values) {
        this.values = values;
    }

    // создает новые views (invoked by the layout manager)
    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // создает новый view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_list_item, parent, false);

        // The cast requires topic_list_item's root view to be a TextView.
        return new TopicViewHolder((TextView) v);
    }

    // заменяет контент вью
    @Override
    public void onBindViewHolder(TopicViewHolder holder, int position) {
        // получает элемент из датасета и устанавливает его в ноый вью
        final InfoModel infoModel = values.get(position);
        // PickupMaster.openTopic reads this tag back as a Long to find the model.
        holder.topicName.setTag(infoModel.getId());
        holder.topicName.setText(infoModel.getTopic());
    }

    // количество элементов
    @Override
    public int getItemCount() {
        return values.size();
    }
}
