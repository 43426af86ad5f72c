/*
 * Pairs fixed integer arrays with named index constants, so callers can pick one entry of an array
 * by name instead of by a literal position. Each index constant equals the number in its own name,
 * so styleArr02Index4 = 4 selects the fifth entry of styleArr02, 2130969518. The int fields are
 * compile-time constants, so classes that use them keep the compiled value until they are
 * recompiled. The arrays are built once, when the class initializes. Nothing holds state beyond
 * these static finals, and no call order applies.
 */
package app.res.ids;

/**
 * Attribute arrays. The fields after each array are indices of entries in that array.
 */
public final class StyleableIds {
    /**
     * Every array in this class lists its entries in ascending numeric order. Inserting a value
     * anywhere shifts every later position, so each index constant after the insertion point would
     * need renumbering to keep selecting the same value. This array has two entries, so only
     * indices 0 and 1 are valid. Any other index throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] styleArr01 = new int[]{2130969436, 2130969437};
    public static final int styleArr01Index0 = 0;
    public static final int styleArr01Index1 = 1;

    /**
     * Seven entries at positions 0 to 6, each with its own constant, so Index0 selects 2130968663
     * and Index6 selects 2130970015.
     */
    public static final int[] styleArr02 = new int[]{2130968663, 2130968674, 2130968676, 2130969205, 2130969518, 2130969613, 2130970015};
    public static final int styleArr02Index0 = 0;
    public static final int styleArr02Index1 = 1;
    public static final int styleArr02Index2 = 2;
    public static final int styleArr02Index3 = 3;
    public static final int styleArr02Index4 = 4;
    public static final int styleArr02Index5 = 5;
    public static final int styleArr02Index6 = 6;

    /**
     * One entry, so styleArr03Index0 is the only valid position.
     */
    public static final int[] styleArr03 = new int[]{2130969331};
    public static final int styleArr03Index0 = 0;

    /**
     * Sixteen entries at positions 0 to 15, but the constants cover only 0 to 14. The last entry,
     * 2130969775 at position 15, has no named index.
     */
    public static final int[] styleArr04 = new int[]{16843840, 2130968671, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968693, 2130968694, 2130968695, 2130969157, 2130969630, 2130969632, 2130969633, 2130969772, 2130969775};
    public static final int styleArr04Index0 = 0;
    public static final int styleArr04Index1 = 1;
    public static final int styleArr04Index2 = 2;
    public static final int styleArr04Index3 = 3;
    public static final int styleArr04Index4 = 4;
    public static final int styleArr04Index5 = 5;
    public static final int styleArr04Index6 = 6;
    public static final int styleArr04Index7 = 7;
    public static final int styleArr04Index8 = 8;
    public static final int styleArr04Index9 = 9;
    public static final int styleArr04Index10 = 10;
    public static final int styleArr04Index11 = 11;
    public static final int styleArr04Index12 = 12;
    public static final int styleArr04Index13 = 13;
    /**
     * Index14 selects 2130969772, the first value of the pair that ends this array. The same
     * consecutive pair 2130969772, 2130969775 also appears in styleArr05, styleArr10, styleArr15,
     * styleArr26 and styleArr36, and it is the whole of styleArr21.
     */
    public static final int styleArr04Index14 = 14;

    /**
     * Forty-two entries at positions 0 to 41. Every position has a constant except 38, which holds
     * 2130969775, so reading that entry needs the literal 38.
     */
    public static final int[] styleArr05 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968775, 2130968776, 2130968779, 2130968780, 2130968784, 2130968785, 2130968786, 2130968788, 2130968789, 2130968790, 2130968791, 2130968792, 2130968793, 2130968794, 2130968799, 2130968800, 2130968801, 2130968803, 2130968827, 2130968828, 2130968829, 2130968830, 2130968831, 2130968832, 2130968833, 2130969064, 2130969174, 2130969254, 2130969273, 2130969732, 2130969772, 2130969775, 2130969786, 2130969911, 2130969916};
    public static final int styleArr05Index0 = 0;
    public static final int styleArr05Index1 = 1;
    public static final int styleArr05Index2 = 2;
    public static final int styleArr05Index3 = 3;
    public static final int styleArr05Index4 = 4;
    public static final int styleArr05Index5 = 5;
    public static final int styleArr05Index6 = 6;
    public static final int styleArr05Index7 = 7;
    public static final int styleArr05Index8 = 8;
    public static final int styleArr05Index9 = 9;
    public static final int styleArr05Index10 = 10;
    public static final int styleArr05Index11 = 11;
    public static final int styleArr05Index12 = 12;
    public static final int styleArr05Index13 = 13;
    public static final int styleArr05Index14 = 14;
    public static final int styleArr05Index15 = 15;
    public static final int styleArr05Index16 = 16;
    public static final int styleArr05Index17 = 17;
    public static final int styleArr05Index18 = 18;
    public static final int styleArr05Index19 = 19;
    public static final int styleArr05Index20 = 20;
    public static final int styleArr05Index21 = 21;
    public static final int styleArr05Index22 = 22;
    public static final int styleArr05Index23 = 23;
    public static final int styleArr05Index24 = 24;
    public static final int styleArr05Index25 = 25;
    public static final int styleArr05Index26 = 26;
    public static final int styleArr05Index27 = 27;
    public static final int styleArr05Index28 = 28;
    public static final int styleArr05Index29 = 29;
    public static final int styleArr05Index30 = 30;
    public static final int styleArr05Index31 = 31;
    public static final int styleArr05Index32 = 32;
    public static final int styleArr05Index33 = 33;
    public static final int styleArr05Index34 = 34;
    public static final int styleArr05Index35 = 35;
    public static final int styleArr05Index36 = 36;
    public static final int styleArr05Index37 = 37;
    /**
     * The count runs from Index37 straight to Index39. Index37 selects 2130969772, and Index39
     * selects 2130969786, the entry after the unnamed 2130969775.
     */
    public static final int styleArr05Index39 = 39;
    public static final int styleArr05Index40 = 40;
    public static final int styleArr05Index41 = 41;

    /**
     * Seven entries. The values 2130969762 and 2130969794 also sit in styleArr16, at positions 1
     * and 2 there but at positions 4 and 6 here, so an index from one array does not carry over to
     * the other.
     */
    public static final int[] styleArr06 = new int[]{2130968774, 2130968795, 2130968796, 2130968797, 2130969762, 2130969793, 2130969794};
    public static final int styleArr06Index0 = 0;
    public static final int styleArr06Index1 = 1;
    public static final int styleArr06Index2 = 2;
    public static final int styleArr06Index3 = 3;
    public static final int styleArr06Index4 = 4;
    public static final int styleArr06Index5 = 5;
    public static final int styleArr06Index6 = 6;

    public static final int[] styleArr07 = new int[]{2130968823, 2130968826};
    public static final int styleArr07Index0 = 0;
    public static final int styleArr07Index1 = 1;

    /**
     * Three entries. The middle value, 2130969510, is also the only entry of styleArr27, where it
     * sits at position 0 instead of 1.
     */
    public static final int[] styleArr08 = new int[]{2130968824, 2130969510, 2130969763};
    public static final int styleArr08Index0 = 0;
    public static final int styleArr08Index1 = 1;
    public static final int styleArr08Index2 = 2;

    /**
     * Two entries. The first value, 2130968685, is also the whole of styleArr11, so
     * styleArr09Index0 and styleArr11Index0 each select that value, each from its own array.
     */
    public static final int[] styleArr09 = new int[]{2130968685, 2130968686};
    public static final int styleArr09Index0 = 0;
    public static final int styleArr09Index1 = 1;

    /**
     * Seventeen entries at positions 0 to 16. There are no constants for positions 13 and 14,
     * which hold 2130969772 and 2130969775. Index12 selects 2130969732 and Index15 selects
     * 2130969786.
     */
    public static final int[] styleArr10 = new int[]{16842766, 2130968671, 2130968672, 2130968710, 2130969048, 2130969064, 2130969094, 2130969095, 2130969174, 2130969206, 2130969520, 2130969707, 2130969732, 2130969772, 2130969775, 2130969786, 2130970009};
    public static final int styleArr10Index0 = 0;
    public static final int styleArr10Index1 = 1;
    public static final int styleArr10Index2 = 2;
    public static final int styleArr10Index3 = 3;
    public static final int styleArr10Index4 = 4;
    public static final int styleArr10Index5 = 5;
    public static final int styleArr10Index6 = 6;
    public static final int styleArr10Index7 = 7;
    public static final int styleArr10Index8 = 8;
    public static final int styleArr10Index9 = 9;
    public static final int styleArr10Index10 = 10;
    public static final int styleArr10Index11 = 11;
    public static final int styleArr10Index12 = 12;
    public static final int styleArr10Index15 = 15;
    public static final int styleArr10Index16 = 16;

    /**
     * One entry, equal to styleArr09's first entry but held in a separate array object.
     */
    public static final int[] styleArr11 = new int[]{2130968685};
    public static final int styleArr11Index0 = 0;

    public static final int[] styleArr12 = new int[]{2130969346, 2130969450};
    public static final int styleArr12Index0 = 0;
    public static final int styleArr12Index1 = 1;

    public static final int[] styleArr13 = new int[]{16843017, 16843264, 2130969141};
    public static final int styleArr13Index0 = 0;
    public static final int styleArr13Index1 = 1;
    public static final int styleArr13Index2 = 2;

    public static final int[] styleArr14 = new int[]{16843296};
    public static final int styleArr14Index0 = 0;

    /**
     * Twenty-one entries at positions 0 to 20. Positions 17 and 18 hold the pair 2130969772,
     * 2130969775 and have no constants, so Index16 selects 2130969732 and Index19 selects
     * 2130969834.
     */
    public static final int[] styleArr15 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968671, 2130968672, 2130968957, 2130969048, 2130969242, 2130969258, 2130969262, 2130969270, 2130969275, 2130969276, 2130969732, 2130969772, 2130969775, 2130969834, 2130969835};
    public static final int styleArr15Index0 = 0;
    /**
     * Index1 through Index4 select 16843191 to 16843194. styleArr18 holds the same four values at
     * positions 0 to 3, so because of the offset of one these constants must not be used on
     * styleArr18.
     */
    public static final int styleArr15Index1 = 1;
    public static final int styleArr15Index2 = 2;
    public static final int styleArr15Index3 = 3;
    public static final int styleArr15Index4 = 4;
    public static final int styleArr15Index5 = 5;
    /**
     * Index6 selects 2130968671. That value is at position 1 in styleArr04 and styleArr10,
     * position 0 in styleArr25 and position 4 in styleArr31, so each index belongs to its own
     * array alone.
     */
    public static final int styleArr15Index6 = 6;
    public static final int styleArr15Index7 = 7;
    public static final int styleArr15Index8 = 8;
    public static final int styleArr15Index9 = 9;
    public static final int styleArr15Index10 = 10;
    public static final int styleArr15Index11 = 11;
    public static final int styleArr15Index12 = 12;
    public static final int styleArr15Index13 = 13;
    public static final int styleArr15Index14 = 14;
    public static final int styleArr15Index15 = 15;
    public static final int styleArr15Index16 = 16;
    public static final int styleArr15Index19 = 19;
    public static final int styleArr15Index20 = 20;

    /**
     * Three entries at positions 0 to 2. The first value, 2130968773, appears in no other array in
     * this class.
     */
    public static final int[] styleArr16 = new int[]{2130968773, 2130969762, 2130969794};
    public static final int styleArr16Index0 = 0;
    public static final int styleArr16Index1 = 1;
    public static final int styleArr16Index2 = 2;

    /**
     * Ten entries at positions 0 to 9. Positions 0 and 5, which hold 16843277 and 2130969581, have
     * no constants. Named reads therefore start at Index1 and jump from Index4 to Index6.
     */
    public static final int[] styleArr17 = new int[]{16843277, 2130968985, 2130968986, 2130968987, 2130968988, 2130969581, 2130969716, 2130970041, 2130970042, 2130970043};
    public static final int styleArr17Index1 = 1;
    public static final int styleArr17Index2 = 2;
    public static final int styleArr17Index3 = 3;
    public static final int styleArr17Index4 = 4;
    public static final int styleArr17Index6 = 6;
    public static final int styleArr17Index7 = 7;
    public static final int styleArr17Index8 = 8;
    public static final int styleArr17Index9 = 9;

    /**
     * Ten entries, all with constants. Positions 0 to 3 hold 16843191 to 16843194, each one place
     * earlier than the same value in styleArr15.
     */
    public static final int[] styleArr18 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969329, 2130969338, 2130969339, 2130969347, 2130969348, 2130969352};
    public static final int styleArr18Index0 = 0;
    public static final int styleArr18Index1 = 1;
    public static final int styleArr18Index2 = 2;
    public static final int styleArr18Index3 = 3;
    public static final int styleArr18Index4 = 4;
    public static final int styleArr18Index5 = 5;
    public static final int styleArr18Index6 = 6;
    public static final int styleArr18Index7 = 7;
    public static final int styleArr18Index8 = 8;
    public static final int styleArr18Index9 = 9;

    /**
     * Holds the same two values as styleArr20, in the same order. Each initializer builds its own
     * array object, so styleArr19 == styleArr20 is false, and writing an element of one leaves the
     * other unchanged.
     */
    public static final int[] styleArr19 = new int[]{2130968752, 2130970011};
    public static final int styleArr19Index0 = 0;
    public static final int styleArr19Index1 = 1;

    public static final int[] styleArr20 = new int[]{2130968752, 2130970011};
    public static final int styleArr20Index0 = 0;
    public static final int styleArr20Index1 = 1;

    /**
     * Two entries: exactly the pair 2130969772, 2130969775, which several larger arrays here carry
     * without a constant for one or both positions.
     */
    public static final int[] styleArr21 = new int[]{2130969772, 2130969775};
    public static final int styleArr21Index0 = 0;
    public static final int styleArr21Index1 = 1;

    /**
     * Three entries. Positions 1 and 2 match styleArr23; only position 0 differs, with 16843958
     * here and 16842804 there.
     */
    public static final int[] styleArr22 = new int[]{16843958, 16844159, 2130969449};
    public static final int styleArr22Index0 = 0;
    public static final int styleArr22Index1 = 1;
    public static final int styleArr22Index2 = 2;

    /**
     * The value 16842804 at position 0 is also position 0 of styleArr05 and styleArr37.
     */
    public static final int[] styleArr23 = new int[]{16842804, 16844159, 2130969449};
    public static final int styleArr23Index0 = 0;
    public static final int styleArr23Index1 = 1;
    public static final int styleArr23Index2 = 2;

    public static final int[] styleArr24 = new int[]{2130969576};
    public static final int styleArr24Index0 = 0;

    /**
     * Eleven entries, all named. Some values overlap styleArr26 but at other positions:
     * 2130969333, for example, is styleArr25Index3 and styleArr26Index8.
     */
    public static final int[] styleArr25 = new int[]{2130968671, 2130969048, 2130969328, 2130969333, 2130969334, 2130969337, 2130969350, 2130969351, 2130969352, 2130969359, 2130969529};
    public static final int styleArr25Index0 = 0;
    public static final int styleArr25Index1 = 1;
    public static final int styleArr25Index2 = 2;
    public static final int styleArr25Index3 = 3;
    public static final int styleArr25Index4 = 4;
    public static final int styleArr25Index5 = 5;
    public static final int styleArr25Index6 = 6;
    public static final int styleArr25Index7 = 7;
    public static final int styleArr25Index8 = 8;
    public static final int styleArr25Index9 = 9;
    public static final int styleArr25Index10 = 10;

    /**
     * Twenty-three entries at positions 0 to 22. The constants stop at Index20, which selects
     * 2130969529. The final pair, 2130969772 and 2130969775 at positions 21 and 22, has no names.
     */
    public static final int[] styleArr26 = new int[]{16842964, 16842973, 16843039, 2130969048, 2130969165, 2130969328, 2130969330, 2130969332, 2130969333, 2130969334, 2130969335, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969349, 2130969352, 2130969529, 2130969772, 2130969775};
    public static final int styleArr26Index0 = 0;
    public static final int styleArr26Index1 = 1;
    public static final int styleArr26Index2 = 2;
    public static final int styleArr26Index3 = 3;
    public static final int styleArr26Index4 = 4;
    public static final int styleArr26Index5 = 5;
    public static final int styleArr26Index6 = 6;
    public static final int styleArr26Index7 = 7;
    public static final int styleArr26Index8 = 8;
    public static final int styleArr26Index9 = 9;
    public static final int styleArr26Index10 = 10;
    public static final int styleArr26Index11 = 11;
    public static final int styleArr26Index12 = 12;
    public static final int styleArr26Index13 = 13;
    public static final int styleArr26Index14 = 14;
    public static final int styleArr26Index15 = 15;
    public static final int styleArr26Index16 = 16;
    public static final int styleArr26Index17 = 17;
    public static final int styleArr26Index18 = 18;
    public static final int styleArr26Index19 = 19;
    public static final int styleArr26Index20 = 20;

    public static final int[] styleArr27 = new int[]{2130969510};
    public static final int styleArr27Index0 = 0;

    public static final int[] styleArr28 = new int[]{2130969299};
    public static final int styleArr28Index0 = 0;

    public static final int[] styleArr29 = new int[]{2130968692};
    public static final int styleArr29Index0 = 0;

    /**
     * Ten entries running from 2130968952 to 2130968962, with 2130968957 absent. Index4 selects
     * 2130968956 and Index5 selects 2130968958, so past that point a position is not the value
     * minus 2130968952. 2130968957 appears instead as styleArr15Index8.
     */
    public static final int[] styleArr30 = new int[]{2130968952, 2130968953, 2130968954, 2130968955, 2130968956, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962};
    public static final int styleArr30Index0 = 0;
    public static final int styleArr30Index1 = 1;
    public static final int styleArr30Index2 = 2;
    public static final int styleArr30Index3 = 3;
    public static final int styleArr30Index4 = 4;
    public static final int styleArr30Index5 = 5;
    public static final int styleArr30Index6 = 6;
    public static final int styleArr30Index7 = 7;
    public static final int styleArr30Index8 = 8;
    public static final int styleArr30Index9 = 9;

    /**
     * Eight entries, all named. The value 16843039 at position 0 is styleArr05Index4 and
     * styleArr26Index2 in those arrays.
     */
    public static final int[] styleArr31 = new int[]{16843039, 2130968623, 2130968642, 2130968668, 2130968671, 2130968672, 2130969048, 2130969516};
    public static final int styleArr31Index0 = 0;
    public static final int styleArr31Index1 = 1;
    public static final int styleArr31Index2 = 2;
    public static final int styleArr31Index3 = 3;
    public static final int styleArr31Index4 = 4;
    public static final int styleArr31Index5 = 5;
    public static final int styleArr31Index6 = 6;
    public static final int styleArr31Index7 = 7;

    public static final int[] styleArr32 = new int[]{16842754, 16842994, 16843087};
    public static final int styleArr32Index0 = 0;
    public static final int styleArr32Index1 = 1;
    public static final int styleArr32Index2 = 2;

    /**
     * Twenty-six entries running from 2130969851 to 2130969878, with 2130969864 and 2130969875
     * absent. So Index12 selects 2130969863, Index13 selects 2130969865, Index22 selects
     * 2130969874 and Index23 selects 2130969876.
     */
    public static final int[] styleArr33 = new int[]{2130969851, 2130969852, 2130969853, 2130969854, 2130969855, 2130969856, 2130969857, 2130969858, 2130969859, 2130969860, 2130969861, 2130969862, 2130969863, 2130969865, 2130969866, 2130969867, 2130969868, 2130969869, 2130969870, 2130969871, 2130969872, 2130969873, 2130969874, 2130969876, 2130969877, 2130969878};
    public static final int styleArr33Index0 = 0;
    public static final int styleArr33Index1 = 1;
    public static final int styleArr33Index2 = 2;
    public static final int styleArr33Index3 = 3;
    public static final int styleArr33Index4 = 4;
    public static final int styleArr33Index5 = 5;
    public static final int styleArr33Index6 = 6;
    public static final int styleArr33Index7 = 7;
    public static final int styleArr33Index8 = 8;
    public static final int styleArr33Index9 = 9;
    public static final int styleArr33Index10 = 10;
    public static final int styleArr33Index11 = 11;
    public static final int styleArr33Index12 = 12;
    public static final int styleArr33Index13 = 13;
    public static final int styleArr33Index14 = 14;
    public static final int styleArr33Index15 = 15;
    public static final int styleArr33Index16 = 16;
    public static final int styleArr33Index17 = 17;
    public static final int styleArr33Index18 = 18;
    public static final int styleArr33Index19 = 19;
    public static final int styleArr33Index20 = 20;
    public static final int styleArr33Index21 = 21;
    public static final int styleArr33Index22 = 22;
    public static final int styleArr33Index23 = 23;
    public static final int styleArr33Index24 = 24;
    public static final int styleArr33Index25 = 25;

    /**
     * Sixteen entries at positions 0 to 15. Positions 11, 13 and 15, which hold 16844165,
     * 2130969138 and 2130969914, have no constants. Named reads jump from Index10 to Index12 and
     * from Index12 to Index14.
     */
    public static final int[] styleArr34 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969130, 2130969138, 2130969886, 2130969914};
    public static final int styleArr34Index0 = 0;
    public static final int styleArr34Index1 = 1;
    public static final int styleArr34Index2 = 2;
    public static final int styleArr34Index3 = 3;
    public static final int styleArr34Index4 = 4;
    public static final int styleArr34Index5 = 5;
    public static final int styleArr34Index6 = 6;
    public static final int styleArr34Index7 = 7;
    public static final int styleArr34Index8 = 8;
    public static final int styleArr34Index9 = 9;
    public static final int styleArr34Index10 = 10;
    public static final int styleArr34Index12 = 12;
    public static final int styleArr34Index14 = 14;

    public static final int[] styleArr35 = new int[]{2130969912};
    public static final int styleArr35Index0 = 0;

    /**
     * Sixty-three entries at positions 0 to 62, the largest array in this class. Every position is
     * named except 53 and 54, which hold the pair 2130969772, 2130969775.
     */
    public static final int[] styleArr36 = new int[]{16842766, 16842906, 16843088, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729, 2130968730, 2130968963, 2130968964, 2130968965, 2130968966, 2130968967, 2130968968, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969079, 2130969169, 2130969170, 2130969171, 2130969172, 2130969178, 2130969179, 2130969180, 2130969181, 2130969643, 2130969644, 2130969645, 2130969646, 2130969647, 2130969683, 2130969684, 2130969685, 2130969703, 2130969704, 2130969705, 2130969772, 2130969775, 2130969817, 2130969818, 2130969819, 2130969820, 2130969821, 2130969842, 2130969843, 2130969844};
    /**
     * Index0 selects 16842766, which is also styleArr10Index0.
     */
    public static final int styleArr36Index0 = 0;
    public static final int styleArr36Index1 = 1;
    public static final int styleArr36Index2 = 2;
    public static final int styleArr36Index3 = 3;
    public static final int styleArr36Index4 = 4;
    public static final int styleArr36Index5 = 5;
    public static final int styleArr36Index6 = 6;
    public static final int styleArr36Index7 = 7;
    public static final int styleArr36Index8 = 8;
    public static final int styleArr36Index9 = 9;
    public static final int styleArr36Index10 = 10;
    public static final int styleArr36Index11 = 11;
    public static final int styleArr36Index12 = 12;
    public static final int styleArr36Index13 = 13;
    public static final int styleArr36Index14 = 14;
    public static final int styleArr36Index15 = 15;
    public static final int styleArr36Index16 = 16;
    public static final int styleArr36Index17 = 17;
    public static final int styleArr36Index18 = 18;
    public static final int styleArr36Index19 = 19;
    public static final int styleArr36Index20 = 20;
    public static final int styleArr36Index21 = 21;
    public static final int styleArr36Index22 = 22;
    public static final int styleArr36Index23 = 23;
    public static final int styleArr36Index24 = 24;
    public static final int styleArr36Index25 = 25;
    public static final int styleArr36Index26 = 26;
    public static final int styleArr36Index27 = 27;
    public static final int styleArr36Index28 = 28;
    public static final int styleArr36Index29 = 29;
    public static final int styleArr36Index30 = 30;
    public static final int styleArr36Index31 = 31;
    public static final int styleArr36Index32 = 32;
    public static final int styleArr36Index33 = 33;
    public static final int styleArr36Index34 = 34;
    public static final int styleArr36Index35 = 35;
    public static final int styleArr36Index36 = 36;
    public static final int styleArr36Index37 = 37;
    public static final int styleArr36Index38 = 38;
    public static final int styleArr36Index39 = 39;
    public static final int styleArr36Index40 = 40;
    public static final int styleArr36Index41 = 41;
    public static final int styleArr36Index42 = 42;
    public static final int styleArr36Index43 = 43;
    public static final int styleArr36Index44 = 44;
    public static final int styleArr36Index45 = 45;
    public static final int styleArr36Index46 = 46;
    public static final int styleArr36Index47 = 47;
    public static final int styleArr36Index48 = 48;
    public static final int styleArr36Index49 = 49;
    public static final int styleArr36Index50 = 50;
    public static final int styleArr36Index51 = 51;
    /**
     * Index52 selects 2130969705. The next named constant is Index55, which selects 2130969817 and
     * skips the unnamed pair at 53 and 54.
     */
    public static final int styleArr36Index52 = 52;
    public static final int styleArr36Index55 = 55;
    public static final int styleArr36Index56 = 56;
    public static final int styleArr36Index57 = 57;
    public static final int styleArr36Index58 = 58;
    public static final int styleArr36Index59 = 59;
    public static final int styleArr36Index60 = 60;
    public static final int styleArr36Index61 = 61;
    /**
     * Index62 selects 2130969844, the final entry. An index of 63 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int styleArr36Index62 = 62;

    /**
     * Three entries. The value 16842804 at position 0 also opens styleArr05 and styleArr23, at
     * position 0 in each.
     */
    public static final int[] styleArr37 = new int[]{16842804, 2130969062, 2130969063};
    public static final int styleArr37Index0 = 0;
    public static final int styleArr37Index1 = 1;
    /**
     * Index2 is the highest valid index for this array; 3 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int styleArr37Index2 = 2;
}
