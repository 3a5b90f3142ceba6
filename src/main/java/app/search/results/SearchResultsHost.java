/*
 * Marker host contract for the search results adapter; it adds nothing.
 */
package app.search.results;

import app.media.search.QueueAdapterListener;

public interface SearchResultsHost extends QueueAdapterListener {

}
