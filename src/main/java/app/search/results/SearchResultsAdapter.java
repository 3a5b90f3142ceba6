/*
 * Lists search results as song rows for choosing playlist members. Rows already in the playlist
 * are drawn opaque and the others faded, and a click toggles membership through the host
 * fragment's song selection. Text filtering swaps the shown track list and passes it to that
 * selection. The host must be a SearchResultsFragment, since every selection call casts it.
 */
package app.search.results;

import android.content.Context;
import android.util.SparseArray;
import android.widget.Filter;

import app.browse.model.Item;
import app.browse.model.ItemList;
import app.media.library.Track;
import app.media.library.TrackList;
import app.media.search.MediaItemViewHolder;
import app.media.search.QueueAdapter;
import d.g.b.b.l.u;

public class SearchResultsAdapter extends QueueAdapter {

    public Filter filter2;
    public SearchResultsHost host;

    public SearchResultsAdapter(Context context, SparseArray<ItemList> sections, SearchResultsHost host) {
        super(context, sections, host);
        this.host = host;
        filter2 = new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                String searchString = constraint.toString();

                TrackList filteredList = new TrackList();

                // An empty query shows the whole queue section itself, not a filtered copy.
                if (searchString.isEmpty()) {
                    filteredList = getQueueSection();
                }
                else {
                    getQueueSection().filterInto(searchString, filteredList);
                }

                FilterResults result = new FilterResults();
                // The count is fixed at 1 whatever the number of matches; the list itself travels
                // in values.
                result.count = 1;
                result.values = filteredList;
                return result;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                u.a(() -> {
                    // Replaces the shown list with the filtered one before the selection gets it
                    // and the rows are refreshed.
                    queueSection = (TrackList) results.values;
                    ((SearchResultsFragment) SearchResultsAdapter.this.host).songSelection.setPlaylist(queueSection);
                    notifyDataSetChanged();
                });
            }

        };
    }

    @Override
    public void bindSongRow(MediaItemViewHolder holder, Track item) {
        super.bindSongRow(holder, item);

        Long audioId = item.audioId;
        boolean isSelected = ((SearchResultsFragment) host).songSelection.isSelected(audioId);

        // Example: a track whose audio id is in the playlist gets alpha 1, and any other track
        // gets 0.5.
        if (isSelected) {
            holder.title.setAlpha(1f);
            holder.subtitle.setAlpha(1f);
            holder.icon.setAlpha(1f);
        }
        else {
            holder.title.setAlpha(0.5f);
            holder.subtitle.setAlpha(0.5f);
            holder.icon.setAlpha(0.5f);
        }

    }

    @Override
    public void dispatchClick(int position) {
        Item item = queueSection.items.get(position);
        // Only Track rows can be clicked here; any other item type fails this cast.
        Track track = (Track) item;
        ((SearchResultsFragment) host).songSelection.toggleSong(track, position);
    }

    @Override
    public Filter getFilter() {
        return filter2;
    }
}
