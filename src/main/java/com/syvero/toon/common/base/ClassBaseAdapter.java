/*
 * ListView base that leaves the section layout to its subclass's ContactsSectionIndexer and maps a
 * section title to its index by a linear scan.
 */
package com.syvero.toon.common.base;

import android.widget.BaseAdapter;

/**
 * A ListView adapter whose rows are grouped in sections, so an index bar can jump to a section.
 */
public abstract class ClassBaseAdapter extends BaseAdapter {

    public abstract ClassifyBaseAdapter.ContactsSectionIndexer getSectionIndexer();

    /**
     * The index of the section with the given title, or -1.
     */
    public int getSectionIndex(String selected) {
        ClassifyBaseAdapter.ContactsSectionIndexer sectionIndexer = getSectionIndexer();
        if (sectionIndexer != null) {
            Object[] sections = sectionIndexer.getSections();
            if (sections == null) {
                return -1;
            }
            for (int index = 0; index < sections.length; ++index) {
                // Titles are compared after the indexer has trimmed them; a null selected matches
                // nothing and gives -1.
                if (sections[index].toString().equals(selected)) {
                    return index;
                }
            }
        }
        return -1;
    }
}
