// Stand-in for SectionTitleProvider of the recycler-fast-scroll library
// (com.futuremind.recyclerviewfastscroll), which no Maven registry serves.
package com.futuremind.recyclerviewfastscroll;

public interface SectionTitleProvider {
    /** Title of the section the item at this position belongs to (for example its first letter). */
    String getSectionTitle(int position);
}
