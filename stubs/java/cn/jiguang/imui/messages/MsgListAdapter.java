package cn.jiguang.imui.messages;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Aurora IMUI message adapter: one text row per message, newest last.
 */
public class MsgListAdapter<MESSAGE> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<MESSAGE> messages = new ArrayList<>();

    public void addToEnd(MESSAGE message) {
        messages.add(message);
        notifyItemInserted(messages.size() - 1);
    }

    public List<MESSAGE> getMessageList() {
        return messages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    /**
     * Shows each message by its toString text; the library binds typed view holders for each
     * message kind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(String.valueOf(messages.get(position)));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
