/*
 * Defines how a sectioned list adapter reads its data: a total item count and, for each position,
 * either a section title or a service row, plus a fast-scroll title. SectionOrRow is the entry
 * type for a position, and it can only be built through its two factory methods.
 */
package uk.co.eldavan.base.controller.adapter.playableitem;

import uk.co.eldavan.base.model.Services;

/**
 * Interface for a class providing data for an {@link RPSectionedPlayableItemAdapter}. The provider must
 * conform to return an {@link SectionOrRow} object
 */
public interface RPSectionedPlayableItemDataProvider {

    /*
     * For use in section-based lists
     */
    class SectionOrRow {
        /**
         * Which field is meaningful depends on isRow: rows set row and section, while sections set
         * only section.
         */
        private Services.Service row;
        private String section;
        private boolean isRow;


        public Services.Service getRow() {
            return row;
        }


        public String getSection() {
            return section;
        }


        public boolean isRow() {
            return isRow;
        }


        /**
         * The row stays null, so getRow must not be used on a section entry.
         */
        public static SectionOrRow createSection(String section) {
            SectionOrRow sectionOrRow = new SectionOrRow();

            sectionOrRow.section = section;
            sectionOrRow.isRow = false;

            return sectionOrRow;
        }


        /**
         * A row keeps the name of the section it belongs to along with its service.
         */
        public static SectionOrRow createRow(Services.Service row, String section) {
            SectionOrRow sectionOrRow = new SectionOrRow();

            sectionOrRow.row = row;
            sectionOrRow.isRow = true;
            sectionOrRow.section = section;

            return sectionOrRow;
        }
    }

    /**
     * Positions count headers and rows together, matching getItemCount.
     */
    SectionOrRow getItemAtPosition(int position);

    int getItemCount();

    String getSectionTitle(int position);

}
