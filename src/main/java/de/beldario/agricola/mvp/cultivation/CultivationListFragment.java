/*
 * Shows a searchable, sortable list of cultivation elements in a RecyclerView and lets the user
 * select them through an injected delegate. deployList copies the elements, builds one synthetic
 * header per distinct crop and installs an adapter whose SortedList orders items with
 * compareCultivations, which reads the fragment's current sort type. The search field and sort
 * buttons replace the adapter's contents with filter results or re-add every item under the new
 * comparator, and headers are in the list only in CROP mode. Selection state lives in the
 * delegate; the adapter only queries it and refreshes the affected rows. onCreateView must run
 * before the provider is set or the list is deployed, since both use the view binding.
 */
package de.beldario.agricola.mvp.cultivation;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import de.beldario.agricola.R;
import de.beldario.agricola.databinding.CultivationListFragmentBinding;
import de.beldario.agricola.service.sync.SynchronizationTrigger;
import de.beldario.agricola.util.Helper;
import de.beldario.agricola.util.Privilege;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang.StringUtils;

public class CultivationListFragment extends Fragment {

    /**
     * Owns selection state, performs select and unselect, and handles distance clicks; every bound
     * row queries it, so it must be set before rows are bound.
     */
    private ICultivationElementDelegate cultivationElementProvider;

    /**
     * Unfiltered copy made by deployList; filtering always starts from this list, never from the
     * adapter contents.
     */
    private List<ICultivationElement> allCultivations;
    private CultivationListFragmentBinding binding;
    /**
     * Sort button currently shown as selected; null until sortBy first runs with a view.
     */
    private View currentSortHeader;
    private Typeface doneMarkerFont;
    /**
     * One CropSection per distinct crop, rebuilt by deployList; the same instances are added to
     * and removed from the adapter, only in CROP mode and only for crops with a visible element.
     */
    private List<ICultivationElement> cropSections = new ArrayList<>();
    private SynchronizationTrigger synchronizationTrigger;
    /**
     * One holder type serves both the data row and the crop header layouts; onBindViewHolder
     * touches only the views that belong to the layout it inflated.
     */
    private static final class CultivationListViewHolder extends RecyclerView.ViewHolder {
        private final TextView txtName;
        private final TextView txtDoneMarker;
        private final TextView txtIdAndSize;
        private final TextView txtDistance;
        private final TextView txtCropName;
        private final TextView txtSelectByCrop;
        final View root;

        private CultivationListViewHolder(final View root) {
            super(root);
            this.root = root;
            txtName = root.findViewById(R.id.field_name);
            txtDoneMarker = root.findViewById(R.id.doneMarker);
            txtIdAndSize = root.findViewById(R.id.field_id_and_size);
            txtDistance = root.findViewById(R.id.field_distance);
            txtCropName =  root.findViewById(R.id.crop_name);
            txtSelectByCrop = root.findViewById(R.id.select_all_by_crop);
        }

    }

    private CultivationListAdapter cultivationAdapter;

    enum SORT_TYPE { NAME, NUMBER, DISTANCE, CROP }

    /**
     * Read live by compareCultivations and filter; deployList briefly sets it to null so that
     * sortBy does not skip as unchanged.
     */
    private SORT_TYPE sortType = SORT_TYPE.NAME;

    /**
     * Last search text, reapplied when a sort change forces a refilter; the initial empty string
     * matches every element.
     */
    private String query = "";

    /**
     * Also applies NAME sorting at once; with no adapter yet, this only highlights the name
     * button, because sortType already starts as NAME.
     */
    public void setCultivationElementProvider(final ICultivationElementDelegate provider) {
        this.cultivationElementProvider = provider;
        installFilter();
        installSorter();
    }

    public void enableSwipeToRefresh(final boolean enabled) {
        this.binding.cultivationSwipeRefreshLayout.setEnabled(enabled);
        if(enabled) {
            // The spinner is stopped in the sync callback whatever status it reports;
            // synchronizationTrigger must be set before a pull happens.
            this.binding.cultivationSwipeRefreshLayout.setOnRefreshListener(() -> this.synchronizationTrigger.fullSync(status -> binding.cultivationSwipeRefreshLayout.setRefreshing(false)));
        }
    }

    public void setSynchronizationTrigger(final SynchronizationTrigger synchronizationTrigger) {
        this.synchronizationTrigger = synchronizationTrigger;
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.binding = CultivationListFragmentBinding.inflate(inflater);
        final View view = binding.getRoot();
        // Icon font used for the done marker of selected rows; needs the fragment attached to an
        // activity.
        this.doneMarkerFont = Typeface.createFromAsset(getActivity().getAssets(), "beldario-pictos.ttf");

        return view;
    }

    public boolean readOnly() {
        // Global flag; read-only mode hides the crop select buttons, hides done markers and
        // ignores row taps.
        return Privilege.Companion.isReadOnly();
    }

    /**
     * Copies the input, so later changes to the caller's list do not reach the adapter; crop
     * sections are rebuilt first because the sortBy call below may add them.
     */
    public void deployList(final List<? extends ICultivationElement> allCultivations) {
        this.allCultivations = new ArrayList<>(allCultivations);
        createCropSections();
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.cultivationsListView.setLayoutManager(linearLayoutManager);

        // The new adapter holds every element without headers, ordered by the current comparator,
        // until the sortBy call below refilters it.
        this.cultivationAdapter = new CultivationListAdapter(this.allCultivations);

        binding.cultivationsListView.setAdapter(cultivationAdapter);
        // Reset the sort type so that sortBy re-applies it to the new adapter
        if(sortType != null) {
            final SORT_TYPE appliedSortType = this.sortType;
            this.sortType = null;
            // With the previous type null, sortBy refilters with the stored query and, in CROP
            // mode, adds the crop headers before re-adding everything.
            sortBy(appliedSortType, null);
        }
    }

    private void installFilter() {
        this.binding.filterfooter.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Both submitting and each keystroke filter; returning false leaves the
                // SearchView's default handling in place.
                filterCultivations(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String query) {
                filterCultivations(query);
                return false;
            }
        });
    }

    /**
     * Needs deployList to have run; filter builds a fresh list, replaceAll diffs it into the
     * adapter, and the list scrolls back to the top.
     */
    public void filterCultivations(final String query) {
        this.query = query;
        final List<ICultivationElement> filtered = filter(this.allCultivations, query);
        this.cultivationAdapter.replaceAll(filtered);
        this.binding.cultivationsListView.scrollToPosition(0);
    }

    private void installSorter() {
        final Map<View, SORT_TYPE> sortButtonToSortType = new HashMap<>();
        sortButtonToSortType.put(this.binding.sortName, SORT_TYPE.NAME);
        sortButtonToSortType.put(this.binding.sortNummer, SORT_TYPE.NUMBER);
        sortButtonToSortType.put(this.binding.sortDistance, SORT_TYPE.DISTANCE);
        sortButtonToSortType.put(this.binding.sortCrop, SORT_TYPE.CROP);

        // Each button's click sorts by its mapped type and passes the clicked view so that it gets
        // highlighted.
        sortButtonToSortType.entrySet().forEach(this::registerSortAction);
        sortBy(SORT_TYPE.NAME, this.binding.sortName);
    }

    private void registerSortAction(final Map.Entry<View, SORT_TYPE> entry) {
        entry.getKey().setOnClickListener(v -> sortBy(entry.getValue(), v));
    }

    /**
     * Highlighting happens even when the type is unchanged. If no adapter exists yet, the new type
     * is not stored, so a different button clicked before deployList is highlighted while the old
     * order stays.
     */
    private void sortBy(final SORT_TYPE newSortType, final View mainSortFilter) {
        if(mainSortFilter != null) {
            updateSortHeaderHighlighting(mainSortFilter);
        }

        if(this.sortType == newSortType) {
            return;
        }

        if(this.cultivationAdapter == null) {
            return;
        }

        // Headers must be removed while the old comparator is still active, because SortedList
        // finds items to remove by binary search with compare.
        if(this.sortType == SORT_TYPE.CROP) {
            this.cultivationAdapter.removeCropSorting();
        }

        final SORT_TYPE previousSortType = this.sortType;
        this.sortType = newSortType;

        if(this.sortType == SORT_TYPE.CROP) {
            // Headers are inserted only after the switch to CROP, so they land at the start of
            // their crop groups.
            this.cultivationAdapter.addCropSorting();
        }
        // SortedList does not re-sort when the comparator changes, so every item is re-added.
        // A fresh adapter from deployList, or entering or leaving CROP, also refilters, since
        // filtering matches crop text and adds headers only in CROP mode.
        this.cultivationAdapter.updateSorting(previousSortType == null || previousSortType == SORT_TYPE.CROP || this.sortType == SORT_TYPE.CROP);
    }

    private void updateSortHeaderHighlighting(final View clickedSortHeader) {
        if(this.currentSortHeader != null) {
            this.currentSortHeader.setSelected(false);
        }
        this.currentSortHeader = clickedSortHeader;
        this.currentSortHeader.setSelected(true);
    }

    /**
     * Serves as the SortedList comparator; because it reads sortType live, changing the type alone
     * does not reorder items already in the list.
     */
    public int compareCultivations(final ICultivationElement c1, final ICultivationElement c2) {
        switch (this.sortType) {
            case NAME:
            default:
                return compareName(c1, c2);
            case NUMBER:
                return compareCultivationNumber(c1, c2);
            case DISTANCE:
                // Ascending, so the nearest cultivation comes first.
                return Double.compare(c1.getDistance(), c2.getDistance());
            case CROP:
                return compareCrop(c1, c2);
        }
    }

    // Groups by crop with "no crop" last; the section header comes first within its crop
    private int compareCrop(final ICultivationElement c1, final ICultivationElement c2) {
        // Identity shortcut lets SortedList match a header or element against itself.
        if(c1 == c2) {
            return 0;
        }

        // The localized "no crop" text sorts after every real crop, for example Barley, Wheat,
        // then no crop.
        final String noCrop = this.getResources().getString(R.string.no_crop);

        if(!c1.getCrop().equals(c2.getCrop())) {
            if(noCrop.equals(c1.getCrop())) {
                return 1;
            }

            if(noCrop.equals(c2.getCrop())) {
                return -1;
            }

            return c1.getCrop().compareTo(c2.getCrop());
        }

        // Two headers for the same crop compare as equal.
        if(c1.isSectionHeader() && c2.isSectionHeader()) {
            return c1.getCrop().compareTo(c2.getCrop());
        }

        if(c1.isSectionHeader()) {
            return -1;
        }

        if(c2.isSectionHeader()) {
            return 1;
        }

        // Within one crop, data rows follow the header in sort-name order.
        return compareName(c1, c2);
    }

    int compareName(final ICultivationElement c1, final ICultivationElement c2) {
        // Plain String order, so it is case-sensitive and uppercase letters sort before lowercase
        // ones.
        return c1.getSortName().compareTo(c2.getSortName());
    }

    /**
     * "12-3" compares numerically by main number, then by sub number, and a plain "12" counts as
     * sub 0, so "12" comes before "12-1". If either value fails to parse, both are compared as
     * case-insensitive strings, so "10" comes before "7a".
     */
    private int compareCultivationNumber(final ICultivationElement c1, final ICultivationElement c2) {
        try {
            final Pair<Integer, Integer> c1Id = extractNumbers(c1.getNumber());
            final Pair<Integer, Integer> c2Id = extractNumbers(c2.getNumber());

            final int comparedMainNumber = c1Id.first.compareTo(c2Id.first);
            if(comparedMainNumber != 0) {
                return comparedMainNumber;
            }

            return c1Id.second.compareTo(c2Id.second);
        } catch (Throwable ignored) {
            return String.CASE_INSENSITIVE_ORDER.compare(c1.getNumber(), c2.getNumber());
        }
    }

    // Parses numbers of the form "main" or "main-sub"
    private Pair<Integer, Integer> extractNumbers(final String number) throws Throwable {
        // Empty or null input is rejected here and handled by the caller's string fallback.
        if(StringUtils.isEmpty(number)) {
            throw new Throwable();
        }

        if(number.contains("-")) {
            final String[] split = number.split("-");
            // "1-2-3" yields three parts and "5-" yields one because split drops trailing empty
            // strings; "-5" passes this check, but parseInt of the empty first part then throws.
            if(split.length != 2) {
                throw new Throwable();
            }

            return new Pair<>(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
        } else {
            return new Pair<>(Integer.parseInt(number), 0);
        }
    }

    /**
     * Case-insensitive substring match on the name, and in CROP mode also on the crop name;
     * headers are appended afterwards only for crops that still have a match. Uses the default
     * locale for lowercasing.
     */
    private List<ICultivationElement> filter(final List<ICultivationElement> allCultivations, final String query) {
        final String lowerCaseQuery = query.toLowerCase();

        final List<ICultivationElement> filteredList = new ArrayList<>();
        for (ICultivationElement cultivation : allCultivations) {

            final String name = cultivation.getName().toLowerCase();
            final String crop = cultivation.getCrop().toLowerCase();
            if (name.contains(lowerCaseQuery) || (sortType == SORT_TYPE.CROP && crop.contains(lowerCaseQuery))) {
                filteredList.add(cultivation);
            }
        }
        if(this.sortType == SORT_TYPE.CROP) {
            filteredList.addAll(filterCropSections(filteredList));
        }

        return filteredList;
    }

    /**
     * Keeps each header whose crop equals the crop of at least one given element, checking every
     * element for each section.
     */
    private List<ICultivationElement> filterCropSections(final List<ICultivationElement> currentElements) {
        final List<ICultivationElement> filterdList = new ArrayList<>();
        for (final ICultivationElement cropSection : this.cropSections) {
            if(currentElements.stream().anyMatch(cultivationElement -> cultivationElement.getCrop().equals(cropSection.getCrop()))) {
                filterdList.add(cropSection);
            }
        }

        return filterdList;
    }

    /**
     * The SortedList keeps items in compareCultivations order and reports inserts, moves and
     * removals to the RecyclerView through SortedListAdapterCallback.
     */
    private class CultivationListAdapter extends RecyclerView.Adapter<CultivationListViewHolder> {

        final int VIEW_TYPE_ROW = 1;
        final int VIEW_TYPE_SECTION = 2;

        private final SortedList<ICultivationElement> sortedList;
        private CultivationListAdapter(final List<ICultivationElement> IFlurstueckeArrayList) {

            // Items are equal only as the same object, and contents count as unchanged whenever
            // the object is the same, so selection changes never come from the SortedList; rows
            // are refreshed with explicit notifyItemChanged calls.
            this.sortedList = new SortedList<>(ICultivationElement.class, new SortedListAdapterCallback<ICultivationElement>(this) {
                @Override
                public int compare(ICultivationElement o1, ICultivationElement o2) {
                    return compareCultivations(o1, o2);
                }

                @Override
                public boolean areContentsTheSame(ICultivationElement oldItem, ICultivationElement newItem) {
                    return areItemsTheSame(oldItem, newItem);
                }

                @Override
                public boolean areItemsTheSame(ICultivationElement item1, ICultivationElement item2) {
                    return item1 == item2;
                }
            });
            this.sortedList.addAll(IFlurstueckeArrayList);
        }

        @Override
        public CultivationListViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // Any view type other than a data row inflates the section layout.
            final int layoutId = viewType == VIEW_TYPE_ROW ? R.layout.cultivation_item_row : R.layout.cultivation_section_item_row;

            final View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(layoutId, parent, false);

            return new CultivationListViewHolder(itemView);
        }

        @Override
        public int getItemViewType(final int position) {
            return this.sortedList.get(position).isSectionHeader() ?  VIEW_TYPE_SECTION : VIEW_TYPE_ROW;
        }

        @Override
        public void onBindViewHolder(final CultivationListFragment.CultivationListViewHolder holder, final int position) {

            final ICultivationElement item = this.sortedList.get(position);

            // The select-all button shows "deselect all" when every visible element of the crop is
            // selected, and "select all" otherwise.
            if(item.isSectionHeader()) {
                holder.txtCropName.setText(item.getCrop());

                if(!cultivationElementProvider.supportCropSelection() || readOnly()) {
                    holder.txtSelectByCrop.setVisibility(View.GONE);
                } else {
                    holder.txtSelectByCrop.setOnClickListener(v -> selectByCrop(item));
                    if(allOfCropSelected(item)) {
                        holder.txtSelectByCrop.setText(getResources().getString(R.string.alle_abwaehlen));
                    } else {
                        holder.txtSelectByCrop.setText(getResources().getString(R.string.alle_auswaehlen));
                    }
                }
            } else {
                holder.root.setOnClickListener(v -> handleSelection((item)));
                holder.txtName.setText(item.getName());
                // Distance is formatted with the default locale's number format and size is
                // rounded to two decimals.
                holder.txtDistance.setText(NumberFormat.getInstance().format(item.getDistance()) + " km");
                holder.txtDistance.setOnClickListener(view -> cultivationElementProvider.handleDistanceClicked(item));
                holder.txtIdAndSize.setText(Helper.round(item.getSize(), 2) + " ha");

                // The marker is cleared in the other case because recycled holders keep their
                // earlier text.
                if (cultivationElementProvider.isSelected(item) && !Privilege.Companion.isReadOnly()) {

                    holder.txtDoneMarker.setTypeface(doneMarkerFont);
                    final String iconDone = getResources().getString(R.string.icon_done);
                    holder.txtDoneMarker.setText(iconDone);
                } else {
                    holder.txtDoneMarker.setText("");
                }
            }
        }

        /**
         * Toggles a whole crop: if all of its visible elements are selected, all are unselected,
         * otherwise all are selected. Only elements currently in the adapter count, so
         * filtered-out ones stay unchanged. The per-item post-edit hook is suppressed and run once
         * afterwards, and a full rebind refreshes the rows and the header.
         */
        private void selectByCrop(final ICultivationElement cropSection) {

            final String crop = cropSection.getCrop();
            final Stream<ICultivationElement> stream = getElementList()
                    .stream()
                    .filter(item -> !item.isSectionHeader() && item.getCrop().equals(crop));

            if(allOfCropSelected(cropSection)) {
                stream.forEach(item -> unselectElement(item, false, false));
            } else {
                stream.forEach(item -> selectElement(item, false, false));
            }
            updateMeasureStepsTime();
            notifyDataSetChanged();
        }

        private void updateMeasureStepsTime() {
            cultivationElementProvider.postEditHook();
        }

        private boolean allOfCropSelected(final ICultivationElement cropSection) {
            final String crop = cropSection.getCrop();

            // Checks only the visible elements of the crop; allMatch on a crop with no visible
            // element gives true.
            return getElementList()
                    .stream()
                    .filter(item -> !item.isSectionHeader() && item.getCrop().equals(crop))
                    .allMatch(item -> cultivationElementProvider.isSelected(item));
        }

        private void selectElement(final ICultivationElement item, final boolean doUpdate, final boolean doPostEditHook) {

            // The row is refreshed only when the delegate reports that the selection took effect
            // and the caller asks for an update.
            if (cultivationElementProvider.select(item, doPostEditHook)) {
                final int index = this.sortedList.indexOf(item);

                if (doUpdate) {
                    notifyItemChanged(index);
                }
            }
        }

        private void unselectElement(final ICultivationElement item, final boolean doUpdate, final boolean doPostEditHook) {
            // Unlike selectElement, the row refresh here does not depend on the delegate's result.
            cultivationElementProvider.unselect(item, doPostEditHook);
            final int index = this.sortedList.indexOf(item);

            if (doUpdate) {
                notifyItemChanged(index);
            }
        }

        private void handleSelection(final ICultivationElement item) {
            // Taps are ignored in read-only mode; otherwise the selection toggles with the
            // post-edit hook enabled.
            if(readOnly()) {
                return;
            }

            if(cultivationElementProvider.isSelected(item)) {
                cultivationElementProvider.unselect(item, true);
            } else {
                cultivationElementProvider.select(item, true);
            }

            int changedElementPosition = -1;
            // Finds the row by an identity scan that stops at the first match.
            for (int i = 0; changedElementPosition < 0 && i < this.getItemCount(); i++) {
                final ICultivationElement current = this.sortedList.get(i);
                if(current == item) {
                    changedElementPosition = i;
                }
            }

            notifyItemChanged(changedElementPosition);
            // Refreshes the crop header too, so its select-all text follows the change.
            updateCropHeader(item);
        }

        private void updateCropHeader(final ICultivationElement item) {
            final Optional<ICultivationElement> cropElementOptional = getCropElement(item);
            // Outside CROP mode no header is in the list, so nothing is refreshed.
            if (!cropElementOptional.isPresent()) {
                return;
            }
            final ICultivationElement cropSection = cropElementOptional.get();
            final int cropSectionPosition = this.sortedList.indexOf(cropSection);
            if (cropSectionPosition >= 0) {
                notifyItemChanged(cropSectionPosition);
            }
        }

        private Optional<ICultivationElement> getCropElement(final ICultivationElement item) {
            final String crop = item.getCrop();
            if (crop == null) {
                return Optional.empty();
            }

            return getElementList().stream()
                    .filter(element -> element.isSectionHeader() && element.getCrop().equals(crop))
                    .findFirst();
        }

        @Override
        public int getItemCount() {
            return this.sortedList.size();
        }

        void updateSorting(boolean refilter) {
            // Refiltering first makes the list hold the right set for the mode, headers included
            // or removed, before every item is re-added under the current comparator in one batch.
            if (refilter) {
                filterCultivations(CultivationListFragment.this.query);
            }
            this.sortedList.beginBatchedUpdates();
            final ArrayList<ICultivationElement> arrayList = getElementList();
            this.sortedList.clear();
            this.sortedList.addAll(arrayList);
            this.sortedList.endBatchedUpdates();
        }

        /**
         * A snapshot in reverse order; callers only filter it or re-add it to the SortedList, so
         * order does not matter, but the copy must exist before updateSorting clears the list.
         */
        private ArrayList<ICultivationElement> getElementList() {
            final ArrayList<ICultivationElement> objects = new ArrayList<>();
            for (int i = this.sortedList.size() - 1; i >= 0; i--) {
                objects.add(this.sortedList.get(i));
            }
            return objects;
        }

        /**
         * Walks backwards so removeItemAt does not shift positions still to be visited, and
         * removes items already shown from the argument so that only new ones get added; the
         * caller's list is changed. With [A,B,C] shown and [B,D] given, C and A are removed, B
         * stays and D is added.
         */
        void replaceAll(final List<ICultivationElement> cultivations) {
            this.sortedList.beginBatchedUpdates();
            for (int i = this.sortedList.size() - 1; i >= 0; i--) {
                final ICultivationElement item = sortedList.get(i);
                if (!cultivations.contains(item)) {
                    this.sortedList.removeItemAt(i);
                } else {
                    cultivations.remove(item);
                }
            }
            this.sortedList.addAll(cultivations);
            this.sortedList.endBatchedUpdates();
        }

        void addCropSorting() {
            this.sortedList.beginBatchedUpdates();
            final List<ICultivationElement> currentElements = getElementList();
            // Headers are added only for crops that have a visible element.
            final List<ICultivationElement> sectionHeaders = filterCropSections(currentElements);
            this.sortedList.addAll(sectionHeaders);
            this.sortedList.endBatchedUpdates();
        }

        void removeCropSorting() {
            this.sortedList.beginBatchedUpdates();
            // Removing a header that is not in the list has no effect, so every crop section can
            // be passed.
            cropSections.forEach(section -> this.sortedList.remove(section));
            this.sortedList.endBatchedUpdates();
        }
    }

    /**
     * One header per distinct crop string, compared with equals.
     */
    private void createCropSections() {
        this.cropSections = this.allCultivations.stream()
                .map(ICultivationElement::getCrop)
                .distinct()
                .map(CropSection::new)
                .collect(Collectors.toList());
    }

    /**
     * Synthetic element that carries only a crop; isSectionHeader returning true makes compareCrop
     * place it first in its group and the adapter bind it as a header. It keeps Object's identity
     * equality, so contains and remove match only the same instances held in cropSections.
     */
    private static class CropSection implements ICultivationElement {

        private final String crop;
        private CropSection(final String crop) {
            this.crop = crop;
        }

        @Override
        public String getName() {
            return "";
        }

        @Override
        public String getCrop() {
            return this.crop;
        }

        @Override
        public double getSize() {
            return 0;
        }

        @Override
        public String getNumber() {
            return "";
        }

        @Override
        public double getDistance() {
            return 0;
        }

        @Override
        public String getUID() {
            return "";
        }

        @Override
        public boolean isSectionHeader() {
            return true;
        }

        @Override
        public String getSortName() {
            return "";
        }
    }
}
