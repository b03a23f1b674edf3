/*
 * Builds two static lookup tables when the class is first loaded and translates between measure
 * sub-type ids, main type ids, Measure subclasses and their localized labels. The sub-type table
 * is a hand-written list that pairs each sub-type id with its owning subclass and label. The
 * main-type table is built by reflection from the @TypeInfo annotation of each registered Measure
 * subclass. A sub-type lookup goes from id to class through the list, then from class to main type
 * id through the map. The shown methods fill both tables only in the static initializer and never
 * change them afterwards.
 */
package de.beldario.agricola.model.domain.MeasureTypes;

import de.beldario.agricola.R;
import de.beldario.agricola.app.AgricolaApplication;
import de.beldario.agricola.model.EntityHelper;
import de.beldario.agricola.model.domain.Measure;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class MeasureSubTypeHelper {

    /**
     * Ordered list of sub-type entries in which each sub-type id appears exactly once, so the
     * lookups below can stop at the first match. Sub-type ids are a separate number space from
     * main type ids: 3 here is a Sowing sub-type, while main type 3 is Assessment.
     */
    private static final List<MeasureSubTypeInfo> measureSubTypeInfo;
    private static final Map<Class<? extends Measure>, MeasureTypeInfo> measureTypeMapping;

    static {
        // List order matters only to getSubTypes, which returns a class's entries in the order
        // they are added here; for example, Sowing yields 1 to 6, then 55 and 56.
        measureSubTypeInfo = new ArrayList<>();
        // Each label is fetched from the application context once, at class load. The strings
        // therefore keep the locale that was active at that moment, and the context must already
        // be available then.
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Mulching.class, 38, AgricolaApplication.getContext().getString(R.string.Mulchen)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Sowing.class, 1, AgricolaApplication.getContext().getString(R.string.Mulchsaat)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Sowing.class, 2, AgricolaApplication.getContext().getString(R.string.Einzelkornsaat)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Sowing.class, 3, AgricolaApplication.getContext().getString(R.string.Beetsaat)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Sowing.class, 4, AgricolaApplication.getContext().getString(R.string.Satzsaat)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Sowing.class, 5, AgricolaApplication.getContext().getString(R.string.Direktsaat)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Sowing.class, 6, AgricolaApplication.getContext().getString(R.string.Reihensaat)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Sowing.class, 55, AgricolaApplication.getContext().getString(R.string.Pflanzen)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Sowing.class, 56, AgricolaApplication.getContext().getString(R.string.Legen)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Assessment.class, 15, AgricolaApplication.getContext().getString(R.string.Unkrautbefall)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Assessment.class, 16, AgricolaApplication.getContext().getString(R.string.Pilzbefall)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Assessment.class, 17, AgricolaApplication.getContext().getString(R.string.Naehrstoffversorgung)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Assessment.class, 18, AgricolaApplication.getContext().getString(R.string.BBCH)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Assessment.class, 19, AgricolaApplication.getContext().getString(R.string.Schaedlingsbefall)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Assessment.class, 20, AgricolaApplication.getContext().getString(R.string.Bestandsentwicklung)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Baling.class, 42, AgricolaApplication.getContext().getString(R.string.Rundballenpressen)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Baling.class, 43, AgricolaApplication.getContext().getString(R.string.Quaderballenpressen)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Baling.class, 44, AgricolaApplication.getContext().getString(R.string.PressenundWickeln)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Baling.class, 45, AgricolaApplication.getContext().getString(R.string.Hochdruckballenpressen)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Loading.class, 29, AgricolaApplication.getContext().getString(R.string.Stueckgutladen)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Loading.class, 30, AgricolaApplication.getContext().getString(R.string.Fluessigkeitladen)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Loading.class, 31, AgricolaApplication.getContext().getString(R.string.Schuettgutladen)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Tedding.class, 53, AgricolaApplication.getContext().getString(R.string.Wenden)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Wrapping.class, 54, AgricolaApplication.getContext().getString(R.string.Wickeln)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(CropProtection.class, 39, AgricolaApplication.getContext().getString(R.string.ChemischerPflanzenschutz)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(CropProtection.class, 40, AgricolaApplication.getContext().getString(R.string.BiologischerPflanzenschutz)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(CropProtection.class, 41, AgricolaApplication.getContext().getString(R.string.MechanischerPflanzenschutz)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(StockDocumentation.class, 32, AgricolaApplication.getContext().getString(R.string.Reinigung)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(StockDocumentation.class, 33, AgricolaApplication.getContext().getString(R.string.Erntegutbehandlung)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(StockDocumentation.class, 34, AgricolaApplication.getContext().getString(R.string.Schaedlingsbekaempfung)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Swathing.class, 46, AgricolaApplication.getContext().getString(R.string.Schwaden)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Tillage.class, 7, AgricolaApplication.getContext().getString(R.string.Stoppelbearbeitung)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Tillage.class, 8, AgricolaApplication.getContext().getString(R.string.Pfluegen)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Tillage.class, 9, AgricolaApplication.getContext().getString(R.string.Dammformen)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Tillage.class, 10, AgricolaApplication.getContext().getString(R.string.Grubbern)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Tillage.class, 11, AgricolaApplication.getContext().getString(R.string.Saatbettbereitung)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Tillage.class, 12, AgricolaApplication.getContext().getString(R.string.Fraesen)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Tillage.class, 13, AgricolaApplication.getContext().getString(R.string.Gruenduengung)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Tillage.class, 14, AgricolaApplication.getContext().getString(R.string.Walzen)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Unknown.class, 47, AgricolaApplication.getContext().getString(R.string.Sonstiges)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Unknown.class, 57, AgricolaApplication.getContext().getString(R.string.bewaesserung)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Maintenance.class, 50, AgricolaApplication.getContext().getString(R.string.ReparaturmitErsatzteil)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Maintenance.class, 51, AgricolaApplication.getContext().getString(R.string.Oelwechsel)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Maintenance.class, 52, AgricolaApplication.getContext().getString(R.string.abschmieren)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Fertilizing.class, 21, AgricolaApplication.getContext().getString(R.string.Guelleausbringen)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Fertilizing.class, 22, AgricolaApplication.getContext().getString(R.string.MineralischeDuengung)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Fertilizing.class, 23, AgricolaApplication.getContext().getString(R.string.Festmiststreuen)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Harvest.class, 24, AgricolaApplication.getContext().getString(R.string.Stechen)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Harvest.class, 25, AgricolaApplication.getContext().getString(R.string.Roden)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Harvest.class, 26, AgricolaApplication.getContext().getString(R.string.Maehdrusch)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Harvest.class, 27, AgricolaApplication.getContext().getString(R.string.Haeckseln)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Harvest.class, 28, AgricolaApplication.getContext().getString(R.string.Sammeln)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Mowing.class, 35, AgricolaApplication.getContext().getString(R.string.Maehen)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Mowing.class, 36, AgricolaApplication.getContext().getString(R.string.MaehenmitAufbereiter)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Mowing.class, 37, AgricolaApplication.getContext().getString(R.string.MaehenmitSchwadablage)));
        measureSubTypeInfo.add(new MeasureSubTypeInfo(Transport.class, 48, AgricolaApplication.getContext().getString(R.string.Transport)));

        // Measure itself is excluded because it is assignable to itself. Each remaining class must
        // carry @TypeInfo, since MeasureTypeInfo.from reads the annotation without a check.
        measureTypeMapping = new HashMap<>();

        // every registered entity class deriving from Measure is mapped to its @TypeInfo data
        EntityHelper.ENTITY_CLASSES.stream().filter(c -> Measure.class != c && Measure.class.isAssignableFrom(c))
                .forEach(c -> measureTypeMapping.put((Class<? extends Measure>) c, MeasureTypeInfo.from(c)));
    }

    /**
     * Searches the sub-type list by id. For example, 26 finds the Harvest entry and returns its
     * label. An id with no entry, such as 49, returns an empty string rather than null.
     */
    public static String getSubTypeLabel(int id) {
        Optional<MeasureSubTypeInfo> info = measureSubTypeInfo.stream().filter(i -> i.getSubType() == id).findFirst();
        if(info.isPresent()) {
            return info.get().getLabel();
        }
        return "";
    }

    public static int getTypeId(int subTypeId) {
        Optional<MeasureSubTypeInfo> info = measureSubTypeInfo.stream().filter(i -> i.getSubType() == subTypeId).findFirst();

        if (info.isPresent()) {
            Class<? extends Measure> measureClass = info.get().getClazz();
            // Relies on every class named in the sub-type list also being a registered entity
            // class with @TypeInfo, so that the map holds an entry for it.
            return measureTypeMapping.get(measureClass).getTypeId();
        } else {
            return 0;
        }
    }

    /**
     * Reverse lookup from main type id to class, scanning the map entries and returning null when
     * no class declares that id; for example, 5 returns Harvest.class. Since the map order is
     * undefined, the result is only predictable while type ids are distinct, as they are among the
     * classes shown.
     */
    public static Class<? extends Measure> getMeasureClazz(int typeId) {
        return measureTypeMapping.entrySet().stream().filter(e -> e.getValue().getTypeId() == typeId)
                .findFirst()
                .map(Map.Entry::getKey)
                .orElse(null);
    }

    /**
     * Returns the map's live values view, not a copy, in undefined order; removing an element
     * through it also removes the entry from measureTypeMapping.
     */
    public static Collection<MeasureTypeInfo> getMeasureTypeInfo() {
        return measureTypeMapping.values();
    }

    /**
     * Collects the sub-type entries of one main type in list order; for example, 8 resolves to
     * Mowing and yields 35, 36 and 37. For an unknown type id the class is null, no entry matches
     * by identity, and the result is an empty list.
     */
    public static List<MeasureSubTypeInfo> getSubTypes(int measureTypeId) {
        Class<?> measureClazz = getMeasureClazz(measureTypeId);
        return measureSubTypeInfo.stream().filter(info -> info.getClazz() == measureClazz).collect(Collectors.toList());
    }

    /**
     * Finds the type info for a main type id and builds an instance through the class's public
     * no-argument constructor, which every shown subclass declares. It returns null both for an
     * unknown id and when construction throws anything, so callers must check for null.
     */
    public static Measure createInstance(int measureTypeId) {
        Optional<MeasureTypeInfo> typeInfoOpt = measureTypeMapping.values().stream().filter(mti -> mti.getTypeId() == measureTypeId).findFirst();
        if(typeInfoOpt.isPresent()) {
            MeasureTypeInfo measureTypeInfo = typeInfoOpt.get();
            try {
                return measureTypeInfo.getMeasureClazz().newInstance();
            } catch (Throwable ignore) {
                // instantiation failures yield null
            }
        }
        return null;
    }

    /**
     * Immutable pairing of a Measure subclass with its main type id and its localized display
     * name; only from builds it, because the constructor is private.
     */
    public static class MeasureTypeInfo {
        private final Class<?> measureClazz;
        private final int typeId;
        private final String displayName;

        private MeasureTypeInfo(Class<?> measureClazz, int typeId, String displayName) {
            this.measureClazz = measureClazz;
            this.typeId = typeId;
            this.displayName = displayName;
        }

        private static MeasureTypeInfo from(Class<?> measureClazz) {
            TypeInfo typeInfo = measureClazz.getAnnotation(TypeInfo.class);
            return new MeasureTypeInfo(measureClazz, typeInfo.typeId(), AgricolaApplication.getContext().getString(typeInfo.displayName()));
        }

        public int getTypeId() {
            return typeId;
        }

        public String getDisplayName() {
            return displayName;
        }

        /**
         * The unchecked cast holds because from is only called for classes that passed the
         * isAssignableFrom filter on Measure.
         */
        @SuppressWarnings("unchecked")
        public Class<? extends Measure> getMeasureClazz() {
            return (Class<? extends Measure>) measureClazz;
        }

        @Override
        public String toString() {
            return "MeasureTypeInfo{" +
                    "measureClazz=" + measureClazz +
                    ", typeId=" + typeId +
                    ", displayName='" + displayName + '\'' +
                    '}';
        }
    }
    /**
     * Immutable entry of the sub-type list, holding the owning Measure subclass, the sub-type id
     * and a label already resolved to text.
     */
    public static class MeasureSubTypeInfo{

        private final Class<? extends Measure> clazz;
        private final int subType;
        private final String label;

        public MeasureSubTypeInfo(Class<? extends Measure> clazz, int subType, String label) {
            this.clazz = clazz;
            this.subType = subType;
            this.label = label;
        }

        public Class<? extends Measure> getClazz() {
            return clazz;
        }

        public int getSubType() {
            return subType;
        }

        public String getLabel() {
            return label;
        }

        @Override
        public String toString() {
            return "MeasureSubTypeInfo{" +
                    "clazz=" + clazz +
                    ", subType=" + subType +
                    ", label='" + label + '\'' +
                    '}';
        }
    }
}
