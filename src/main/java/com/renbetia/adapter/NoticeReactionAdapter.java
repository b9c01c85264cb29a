/*
 * Binds each Reaction in the given list to a row_reaction row. The name and date are always set,
 * and the text line is shown only when the reaction carries non-empty text, so like rows shrink to
 * name and date. The list is held by reference, so a caller that changes it must notify the
 * adapter itself.
 */
package com.renbetia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetia.R;
import com.renbetia.model.noticeboard.NoticeBoardReactionResponse.Reaction;

import java.util.List;

/**
 * The rows of a notice's comments or likes: who, what they wrote (comments only) and when.
 */
public class NoticeReactionAdapter extends RecyclerView.Adapter<NoticeReactionAdapter.ReactionHolder> {

    private final List<Reaction> reactions;

    public NoticeReactionAdapter(List<Reaction> reactions) {
        this.reactions = reactions;
    }

    @Override
    public ReactionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReactionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_reaction, parent, false));
    }

    @Override
    public void onBindViewHolder(ReactionHolder holder, int position) {
        Reaction reaction = reactions.get(position);
        holder.name.setText(reaction.getRct_name());
        // Null and empty text both count as no text. GONE, rather than INVISIBLE, removes the
        // line's space from the row.
        boolean hasText = reaction.getRct_text() != null && !reaction.getRct_text().isEmpty();
        holder.text.setVisibility(hasText ? View.VISIBLE : View.GONE);
        // The text is set even when the line is hidden, so a recycled holder never keeps an
        // earlier comment's text.
        holder.text.setText(reaction.getRct_text());
        holder.date.setText(reaction.getRct_date());
    }

    @Override
    public int getItemCount() {
        return reactions.size();
    }

    /**
     * The views of one comment or like row.
     */
    static class ReactionHolder extends RecyclerView.ViewHolder {

        final TextView name;
        final TextView text;
        final TextView date;

        ReactionHolder(View view) {
            super(view);
            name = view.findViewById(R.id.reactionName);
            text = view.findViewById(R.id.reactionText);
            date = view.findViewById(R.id.reactionDate);
        }
    }
}
