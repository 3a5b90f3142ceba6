package app.search.results;

import app.media.library2.QueueAdapterListener;

/**
 * Adapter listener for search results; it adds no members.
 */
public interface SearchResultsHost extends QueueAdapterListener {

}
