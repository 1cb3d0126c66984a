package com.dorrolia.nexus.filter;

import com.dorrolia.hcim.proto.nano.ProtoPackets;

import java.util.Arrays;

/**
 * A filter that represents the logical OR of two or more other filters.
 * <p/>
 * Note that filters added to this filter are evaluated in the order they were added, stopping
 * at the first one that accepts the packet.
 *
 */
public class OrFilter implements EarthOneFilter {

    /**
     * Only the first size entries are in use; the slots after them may be null.
     */
    private EarthOneFilter[] filters;
    private int size;

    /**
     * Creates an empty OR filter.
     */
    public OrFilter() {
        size = 0;
        filters= new EarthOneFilter[3];
    }

    /**
     * Creates a new OR filter using the specified filters.
     *
     * @param filter1 a filter to add to the OR filter.
     * @param filter2 a filter to add to the OR filter.
     * @throws IllegalArgumentException if either of the paramaters are null.
     */
    public OrFilter(EarthOneFilter filter1, EarthOneFilter filter2) {
        if (filter1 == null || filter2 == null) {
            throw new IllegalArgumentException("Parameters cannot be null.");
        }
        size = 2;
        filters= new EarthOneFilter[2];
        filters[0] = filter1;
        filters[1] = filter2;
    }

    /**
     * Adds a filter to the filter list for the OR operation. Filters
     * will be evaluated in the order they were added.
     *
     * @param filter a filter to add to the filtering list.
     * @throws IllegalArgumentException if the parameter is null.
     */
    public void addFilter(EarthOneFilter filter) {
        if (filter == null) {
            throw new IllegalArgumentException("Parameter cannot be null.");
        }
        if (size == filters.length) {
            // Grows by two slots when full, e.g. capacity 3 becomes 5 when a fourth filter is
            // added.
            EarthOneFilter[] newFilters= new EarthOneFilter[filters.length+2];
            for (int i=0; i<filters.length; i++) {
                newFilters[i] = filters[i];
            }
            filters= newFilters;
        }
        filters[size] = filter;
        size++;
    }

    public boolean accept(ProtoPackets.EOneMessage one) {
        // Stops at the first accepting filter; with no filters added, nothing is accepted.
        for (int i=0; i<size; i++) {
            if (filters[i].accept(one)) {
                return true;
            }
        }
        return false;
    }

    public String toString() {
        // Prints the whole array, unused slots included, e.g. "[f1, null, null]" after one
        // addFilter on an empty filter.
        return Arrays.toString(filters);
    }
}
