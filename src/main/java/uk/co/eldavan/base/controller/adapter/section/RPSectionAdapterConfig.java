/*
 * Holds the settings that a section adapter is set up with, filled once from a Builder. A caller
 * chains the Builder's setters and then calls build(), which hands the builder to the private
 * constructor; init then copies each builder field into the matching public field. Any setter left
 * uncalled leaves its field null. cleanUp() runs the same init with an empty builder, so every
 * field is reset to null. The fields stay public and writable after construction.
 */
package uk.co.eldavan.base.controller.adapter.section;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.LinkedHashMap;

import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.controller.adapter.RPExpandableItemManagerFactory;
import uk.co.eldavan.base.controller.adapter.playableitem.RPExpandablePlayableItemDataProvider;
import uk.co.eldavan.base.manager.section.RPSectionManager;
import uk.co.eldavan.base.model.section.RPSection;
import uk.co.eldavan.base.model.tooltip.RPToolTipPage;
import uk.co.eldavan.base.view.RPToolTipLayout;

/**
 * RPSectionAdapterConfig
 */
public class RPSectionAdapterConfig {


    /* Initialization fields */
    public LinkedHashMap<RPSection.SectionType, RPSection> sections;
    public RPMainApplication rpApp;
    public RPSectionManager protocol;
    public RPSectionAdapter.SectionAdapterListener sectionListener;
    public RecyclerView.SmoothScroller smoothScroller;
    public LinearLayoutManager layoutManager;
    public RPToolTipPage.PageType toolTipPage;
    public RPToolTipLayout toolTipContainer;
    public RPExpandablePlayableItemDataProvider expandableListDataProvider;
    public RPSection.SectionType childItemSectionType;
    public RPExpandableItemManagerFactory eimFactory;



    /**
     * Constructor
     * private so only a builder can initilize this object
     *
     * @param builder
     */
    private RPSectionAdapterConfig(Builder builder) {
        // Copying is done in init so that cleanUp can reuse the same field-by-field assignment.
        this.init(builder);
    }

    /**
     * init with the builder
     *
     * @param builder
     */
    private void init(Builder builder) {
        // A null builder returns early and leaves every field as it was.
        if (builder == null) {
            return;
        }
        // These are plain reference assignments, so the config shares the map, listener, layout
        // manager and other objects with the builder rather than copying them.
        this.rpApp = builder.rpApp;
        this.sections = builder.sections;
        this.protocol = builder.protocol;
        this.sectionListener = builder.sectionListener;
        this.smoothScroller = builder.smoothScroller;
        this.layoutManager = builder.layoutManager;
        this.toolTipPage = builder.toolTipPage;
        this.toolTipContainer = builder.toolTipContainer;
        this.expandableListDataProvider = builder.expandableListDataProvider;
        this.childItemSectionType = builder.childItemSectionType;
        this.eimFactory = builder.eimFactory;

    }

    /**
     * cleanUp
     * this allows the garbage to be collected on the  config objects
     */
    public void cleanUp() {
        // A Builder made with a null app has all eleven fields null, so init overwrites every
        // field with null. This releases the references for garbage collection, and the config
        // object itself stays usable but empty.
        this.init(new Builder( null ));
    }

    /**
     * Only the app is taken by the constructor; every other value is optional and defaults to null
     * until its setter is called.
     */
    public static class Builder {

        /* Initialization fields */
        private LinkedHashMap<RPSection.SectionType, RPSection> sections;
        private RPMainApplication rpApp;
        private RPSectionManager protocol;
        private RPSectionAdapter.SectionAdapterListener sectionListener;
        private RecyclerView.SmoothScroller smoothScroller;
        private LinearLayoutManager layoutManager;
        private RPToolTipPage.PageType toolTipPage;
        private RPToolTipLayout toolTipContainer;
        private RPExpandablePlayableItemDataProvider expandableListDataProvider;
        /** section type for sub items */
        private RPSection.SectionType childItemSectionType;
        /** factory for the Expandable items manager class */
        private RPExpandableItemManagerFactory eimFactory;


        public Builder(RPMainApplication rpApp){
            this.rpApp = rpApp;
        }

        /**
         * Each setter returns this so calls can be chained. Calling the same setter twice keeps
         * only the last value.
         */
        public RPSectionAdapterConfig.Builder setSections(LinkedHashMap<RPSection.SectionType, RPSection> sections) {
            this.sections = sections;
            return this;
        }

        public RPSectionAdapterConfig.Builder setProtocol(RPSectionManager protocol) {
            this.protocol = protocol;
            return this;
        }

        public RPSectionAdapterConfig.Builder setSectionListener(RPSectionAdapter.SectionAdapterListener sectionListener) {
            this.sectionListener = sectionListener;
            return this;
        }

        public RPSectionAdapterConfig.Builder setSmoothScroller(RecyclerView.SmoothScroller smoothScroller) {
            this.smoothScroller = smoothScroller;
            return this;
        }

        public RPSectionAdapterConfig.Builder setLayoutManager(LinearLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
            return this;
        }

        public RPSectionAdapterConfig.Builder setToolTipPage(RPToolTipPage.PageType toolTipPage) {
            this.toolTipPage = toolTipPage;
            return this;
        }

        public RPSectionAdapterConfig.Builder setToolTipContainer(RPToolTipLayout toolTipContainer) {
            this.toolTipContainer = toolTipContainer;
            return this;
        }

        public RPSectionAdapterConfig.Builder setExpandableListDataProvider(RPExpandablePlayableItemDataProvider expandableListDataProvider) {
            this.expandableListDataProvider = expandableListDataProvider;
            return this;
        }

        /**
         * setChildItemSectionType
         * @param childItemSectionType which section Type to use for child items
         * @return this builder
         */
        public RPSectionAdapterConfig.Builder setChildItemSectionType(RPSection.SectionType childItemSectionType) {
            this.childItemSectionType = childItemSectionType;
            return this;
        }

        /**
         * setExpandableItemManagerFactory factory to create the Expandable item's manager class
         * @param eimFactory the factory to use
         * @return this builder
         */
        public RPSectionAdapterConfig.Builder setExpandableItemManagerFactory(RPExpandableItemManagerFactory eimFactory) {
            this.eimFactory = eimFactory;
            return this;
        }

        /**
         * build
         * @return a new config initialised from this builder
         */
        public RPSectionAdapterConfig build() {
            // Each call creates a new config from the builder's current values. Changing a builder
            // field afterwards does not alter configs already built, though they still share the
            // referenced objects.
            return new RPSectionAdapterConfig(this);
        }
    //end of RPSectionAdapterConfig builder class
    }
//end of RPSectionAdapterConfig class
}
