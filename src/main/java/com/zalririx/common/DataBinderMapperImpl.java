/*
 * Maps layout resource ids to data-binding classes for this module's layouts. A static table gives
 * each of the 11 layouts an index from 1 to 11. getDataBinder turns a layout id into that index,
 * checks that the inflated view carries the expected layout tag, and builds the matching binding.
 * getLayoutId goes the other way, from a tag to a layout id, through layoutName, while
 * convertBrIdToString names binding-variable ids and collectDependencies adds the base-adapters
 * mapper.
 */
package com.zalririx.common;

import app.databinding.AddingButtonBindingImpl;
import app.databinding.CheckBoxItemBindingImpl;
import app.databinding.InputLabelBindingImpl;
import databinding.ItemLabelSubtitleActionBindingImpl;
import databinding.ItemSectionFooterBindingImpl;
import databinding.ItemSectionHeaderBindingImpl;
import databinding.ItemSelectableTagBindingImpl;
import databinding.ItemSpacingBindingImpl;
import app.databinding.LoadingIndicatorBindingImpl;
import app.databinding.MessageAlertBindingImpl;
import app.databinding.TextLabelBindingImpl;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are layout ids and values are indices 1 to 11; SparseIntArray.get returns 0 for a
     * missing key, which the > 0 checks below use to spot layouts outside the table.
     */
    private static final SparseIntArray layoutIds;

    static {
        // The initial capacity matches the 11 entries put below.
        SparseIntArray sparseIntArray = new SparseIntArray(11);
        layoutIds = sparseIntArray;
        sparseIntArray.put(R.layout.component_loading_indicator, 1);
        sparseIntArray.put(R.layout.component_message_alert, 2);
        sparseIntArray.put(R.layout.header_text_item, 3);
        sparseIntArray.put(R.layout.item_adding_button, 4);
        sparseIntArray.put(R.layout.item_checkbox_label, 5);
        sparseIntArray.put(R.layout.item_input_label, 6);
        sparseIntArray.put(R.layout.item_label_subtitle_action, 7);
        sparseIntArray.put(R.layout.item_section_footer, 8);
        sparseIntArray.put(R.layout.item_section_header, 9);
        sparseIntArray.put(R.layout.item_selectable_tag, 10);
        sparseIntArray.put(R.layout.item_spacing, 11);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(1);
        // Adds the androidx base-adapters mapper as the only dependency.
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        // A layout id outside the table yields 0 and falls through to return null without reading
        // the tag.
        int layoutId = layoutIds.get(i);
        if (layoutId > 0) {
            Object tag = view.getTag();
            // Every layout in the table needs a tag; an untagged view throws before any tag text
            // is compared.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the exact tag string for its layout. Example: item_spacing
            // maps to index 11, so the view's tag must equal "layout/item_spacing_0" and the
            // result is an ItemSpacingBindingImpl; any other tag throws IllegalArgumentException
            // naming the tag received.
            switch (layoutId) {
                case 1:
                    if (!"layout/component_loading_indicator_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for component_loading_indicator is invalid. Received: " + tag);
                    }
                    return new LoadingIndicatorBindingImpl(dataBindingComponent, view);
                case 2:
                    if (!"layout/component_message_alert_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for component_message_alert is invalid. Received: " + tag);
                    }
                    return new MessageAlertBindingImpl(dataBindingComponent, view);
                case 3:
                    if (!"layout/header_text_item_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for header_text_item is invalid. Received: " + tag);
                    }
                    // The layout and binding names differ here: header_text_item is bound with
                    // TextLabelBindingImpl.
                    return new TextLabelBindingImpl(dataBindingComponent, view);
                case 4:
                    if (!"layout/item_adding_button_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for item_adding_button is invalid. Received: " + tag);
                    }
                    return new AddingButtonBindingImpl(dataBindingComponent, view);
                case 5:
                    if (!"layout/item_checkbox_label_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for item_checkbox_label is invalid. Received: " + tag);
                    }
                    return new CheckBoxItemBindingImpl(dataBindingComponent, view);
                case 6:
                    if (!"layout/item_input_label_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for item_input_label is invalid. Received: " + tag);
                    }
                    return new InputLabelBindingImpl(dataBindingComponent, view);
                case 7:
                    if (!"layout/item_label_subtitle_action_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for item_label_subtitle_action is invalid. Received: " + tag);
                    }
                    return new ItemLabelSubtitleActionBindingImpl(dataBindingComponent, view);
                case 8:
                    if (!"layout/item_section_footer_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for item_section_footer is invalid. Received: " + tag);
                    }
                    return new ItemSectionFooterBindingImpl(dataBindingComponent, view);
                case 9:
                    if (!"layout/item_section_header_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for item_section_header is invalid. Received: " + tag);
                    }
                    return new ItemSectionHeaderBindingImpl(dataBindingComponent, view);
                case 10:
                    if (!"layout/item_selectable_tag_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for item_selectable_tag is invalid. Received: " + tag);
                    }
                    return new ItemSelectableTagBindingImpl(dataBindingComponent, view);
                case 11:
                    if (!"layout/item_spacing_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for item_spacing is invalid. Received: " + tag);
                    }
                    return new ItemSpacingBindingImpl(dataBindingComponent, view);
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Looks a layout up by its tag, such as "layout/item_spacing_0"; 0 when it is not this
     * module's.
     */
    @Override
    public int getLayoutId(String tag) {
        // Null or unprefixed tags return 0 before any parsing.
        if (tag == null || !tag.startsWith("layout/")) {
            return 0;
        }
        // Takes the text between the prefix and the last underscore, so "layout/item_spacing_0"
        // gives "item_spacing". A prefixed tag with no underscore gives an end index of -1, and
        // substring then throws StringIndexOutOfBoundsException.
        String name = tag.substring("layout/".length(), tag.lastIndexOf('_'));
        // Scans every table entry in turn, comparing the parsed name with each layout's name; the
        // first match wins, and no match returns 0.
        for (int index = 0; index < layoutIds.size(); index++) {
            int layoutId = layoutIds.keyAt(index);
            if (name.equals(layoutName(layoutId))) {
                return layoutId;
            }
        }
        return 0;
    }

    /**
     * Takes a layout id, not an index: it looks the index up in the table first, so an id outside
     * the table reads 0 and returns null.
     */
    private static String layoutName(int layoutId) {
        switch (layoutIds.get(layoutId)) {
            case 1: return "component_loading_indicator";
            case 2: return "component_message_alert";
            case 3: return "header_text_item";
            case 4: return "item_adding_button";
            case 5: return "item_checkbox_label";
            case 6: return "item_input_label";
            case 7: return "item_label_subtitle_action";
            case 8: return "item_section_footer";
            case 9: return "item_section_header";
            case 10: return "item_selectable_tag";
            case 11: return "item_spacing";
            default: return null;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        // Case labels require the BR fields to be compile-time constants; ids not listed here
        // return null.
        switch (id) {
            case binding.BR._all: return "_all";
            case binding.BR.item: return "item";
            case binding.BR.loading: return "loading";
            case binding.BR.model: return "model";
            case binding.BR.promoCode: return "promoCode";
            case binding.BR.text: return "text";
            case binding.BR.ticketModel: return "ticketModel";
            case binding.BR.viewModel: return "viewModel";
            default: return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int i) {
        // Returns null when the array is null or empty, when the layout is not in the table, or
        // when the first view has a tag. It throws only for a table layout whose first view is
        // untagged. Only viewArr[0] is checked, and neither path builds a binding object.
        if (viewArr == null || viewArr.length == 0 || layoutIds.get(i) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }
}
