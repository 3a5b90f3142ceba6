package app.browse.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public abstract class ItemList {
    //The page's items
    public ArrayList<Item> items = new ArrayList<>();
    public Item getItem(int index) {
        return items.get(index);
    }

    public Item findByType(int type) {
        for (Item item : items) {
            if (item.getType() == type) {
                return item;
            }
        }
        return null;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    @NonNull
    @Override
    public Object clone() {
        return new ArrayList<>(items);
    }

    public int size() {
        return items.size();
    }

    /**
     * Counts the items that limitTo copies unconditionally.
     */
    public int countKept() {
        int count = 0;
        for (Item item : items) {
            if (isKeptType(item.getType())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Type 4 items are the countable entries that limitTo caps and adjustHeader measures.
     */
    public int countTypeFour() {
        return size() - countNonTypeFour();
    }
    public int countNonTypeFour() {
        int count = 0;
        for (Item item : items) {
            if (item.getType() != 4) count++;
        } return count;
    }

    /**  Returns the index of item in this list */
    public int indexOfItem(Item item) {
        return items.indexOf(item);
    }

    /**
     * Subclasses must override this, otherwise limitTo always throws.
     */
    public ItemList newEmptyList() {
        throw new NullPointerException("Override getCollectionToLimit");
    }


    /** Remove or add his correct header depending of his item count
     * and if there's already a header.
     * A header is added when there are more than defaultSectionLenght items,
     * and removed otherwise.*/
    public void adjustHeader(int defaultSectionLenght, String headerText) {
        // Scanning ends at the first type 3 item found from the end; only its presence matters
        // here.
        boolean containsHeader = false;
        for (int i = size() - 1; i >= 0; i--) {
            Item item = getItem(i);
            if (item.getType() == 3) {
                containsHeader = true;
                break;
            }
        }

        // With no type 4 items every item is dropped, headers and kept types included.
        int length = countTypeFour();
        if (length == 0) {
            this.items.clear();

        } else if (length > defaultSectionLenght) {
            if (!containsHeader) {
                // The header is appended at the end with style 1, not inserted at the top.
                items.add(new SectionItem(headerText, 1));
            }
        } else {
            // length <= defaultSectionLenght

            if (containsHeader) {
                // Walking backwards keeps indices valid while removing every type 3 item.
                for (int i = size(); --i >= 0;) {
                    Item item = getItem(i);
                    if (item.getType() == 3) {
                        this.items.remove(i);
                    }
                }
            }
        }
    }


    /** This function modifies the content of @outputList and adds
     * every item of this list that matches the query.
     */
    public void filterInto(String query, ItemList outputList) {
        // Items are appended without clearing outputList, so repeated calls accumulate duplicates.
        for (Item item : this.items) {
            if (item.matches(query)) {
                outputList.items.add(item);
            }
        }
    }

    /** Limits a source list to `limit' entries. */
    public ItemList limitTo(int limit, String headerText) {
        ItemList newItemList = newEmptyList();

        // An empty result is returned when there are no type 4 items, dropping kept types too.
        int previousLength = countTypeFour();
        if (previousLength == 0) {
            return newItemList;
        }
        int j = 0;
        for (Item item : items) {
            // Kept types are copied regardless of limit; type 3 and unknown types are dropped.
            if (isKeptType(item.getType())) {
                newItemList.items.add(item);

            } else if (item.getType() == 4 && j < limit) {
                j++;
                newItemList.items.add(item);
            }
        }

        // Adds the style 0 section when entries were cut, e.g. 15 entries, limit 10: 15 > 10 adds
        // it, while 10 entries do not.
        if (previousLength > j) {
            newItemList.items.add(new SectionItem(headerText, 0));
        }
        return newItemList;
    }

    /** Is this type of item kept when using limitTo() */
    public boolean isKeptType(int type) {
        // Types 3, 4 and 7 are excluded here.
        return type == 0
                || type == 2
                || type == 1
                || type == 5
                || type == 6
                || type == 8
                || type == 10
                || type == 9
                || type == 11;
    }
}
