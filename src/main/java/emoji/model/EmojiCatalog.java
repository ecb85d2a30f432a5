/*
 * Holds fixed tables of emoji entries sorted into category lists, and bundles those lists into
 * five tab groups that getGroups returns. It also keeps per-theme data: icon resource arrays, two
 * parallel arrays of color strings, and a text color choice for each theme index. Each emoji entry
 * is an int array of one or more code points, so a multi-part sequence stays a single entry.
 * createGradient turns a theme index into a two-color top-to-bottom GradientDrawable and records
 * that index in a static field, which getSelectedTheme reads back. getSavedTheme only reads the
 * stored preference and leaves that field alone. Every field and method is static.
 */
package emoji.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.calnotra.emosdk.R;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class EmojiCatalog {


    /**
     * arrayListOf receives the int[][] as its vararg array, so each element of the resulting list
     * is one int[] entry, not a flattened run of ints. Entries keep the order they are written in,
     * and every category list below is built the same way.
     */
    private static final ArrayList smileys = CollectionsKt.arrayListOf(new int[][]{
            {0x1FAE8}, {0x1F642}, {0x1F602}, {0x1F923}, {0x1F60B}, {0x1F60C},
            {0x1F60D}, {0x1F618}, {0x1F970}, {0x1F60E}, {0x1F60F}, {0x1F620}, {0x1F61B}, {0x1F929}, {0x1F627}, {0x1F61D},
            {0x1F61E}, {0x1F61F}, {0x1F62A}, {0x1F62B}, {0x1F62C}, {0x1F62D}, {0x1F972}, {0x1F910}, {0x1F925}, {0x2639, 0xFE0F},
            {0x1F614}, {0x1F97A}, {0x1F62E}, {0x1F62E, 0x200D, 0x1F4A8}, {0x1F62F}, {0x1F600}, {0x1F603}, {0x1F61C}, {0x1F615},
            {0x1F610}, {0x1F634}, {0x1F617}, {0x1F619}, {0x1F621}, {0x1F622}, {0x1F601}, {0x1F60A}, {0x1F604}, {0x1F605},
            {0x1F606}, {0x1F607}, {0x1F611}, {0x1FAE0}, {0x1FAE2}, {0x1FAE3}, {0x1FAE1}, {0x1FAE4}, {0x1F979}, {0x1FAE5},
            {0x1F914}, {0x1F609}, {0x1F631}, {0x1F633}, {0x1F635}, {0x1F623}, {0x1F624}, {0x1F625}, {0x1F628}, {0x1F630},
            {0x1F637}, {0x1F476}, {0x1F612}, {0x1F978}, {0x1F613}, {0x1F917}, {0x1F920}, {0x1F928}, {0x1F92F}, {0x1F92A},
            {0x1F616}, {0x1F629}, {0x1F9D0}, {0x1F643}, {0x1F911}, {0x1F913}, {0x1F636}, {0x1F632}, {0x1F644}, {0x1F641},
            {0x1F976}, {0x1F31A}, {0x1F31D}, {0x1F924}, {0x1F922}, {0x1F92E}, {0x1F971}, {0x1F92B}, {0x1F92D}, {0x1F9DF},
            {0x1F916}, {0x1F921}, {0x1F648}, {0x1F649}, {0x1F64A}, {0x2603, 0xFE0F}, {0x1F47B}, {0x1F479}, {0x1F608}, {0x1F445},
            {0x1F480}, {0x1F47D}, {0x1F63A}, {0x1F639}, {0x1F63E}, {0x1F63B}, {0x2620}, {0x1F9BB}, {0x26C4}
    });

    // ── Nature ───────────────────────────────────────────────────────

    private static final ArrayList nature = CollectionsKt.arrayListOf(new int[][]{
            {0x1F335}, {0x1F332}, {0x1F334}, {0x1F33E}, {0x1F33F}, {0x1F340},
            {0x1FAB5}, {0x1F341}, {0x1F342}, {0x1F343}, {0x1FAB4}, {0x1F33C}, {0x1F33B}, {0x1F337}, {0x1F338}, {0x1F339},
            {0x1F940}, {0x1F490}, {0x1F345}, {0x1F346}, {0x1F96C}, {0x1FAD1}, {0x1F347}, {0x1F349}, {0x1FAD2}, {0x1F352},
            {0x1F353}, {0x1F34C}, {0x1F38D}, {0x1F3DD}, {0x1F333}, {0x1F3F5}, {0x1F33A}, {0x1F965}, {0x1F344}, {0x1F336},
            {0x1F952}, {0x1F955}, {0x1F33D}, {0x1F954}, {0x1F360}, {0x1FAB8}, {0x1FAB7}
    });

    // ── Food & Drink ─────────────────────────────────────────────────

    private static final ArrayList food = CollectionsKt.arrayListOf(new int[][]{
            {0x1F348}, {0x1F34E}, {0x1F34F}, {0x1F350}, {0x1F34D}, {0x1F34B},
            {0x1F351}, {0x1F34A}, {0x1F95D}, {0x1F951}, {0x1F958}, {0x1F95A}, {0x1F956}, {0x1F950}, {0x1F35A}, {0x1F9C6},
            {0x1F35B}, {0x1F32D}, {0x1F32E}, {0x1F32F}, {0x1F96A}, {0x1F9C0}, {0x1F373}, {0x1F957}, {0x1F356}, {0x1F953},
            {0x1F364}, {0x1F363}, {0x1F9C2}, {0x1F374}, {0x1F37D, 0xFE0F}, {0x1F944}, {0x1F52A}, {0x1F962}, {0x1F375}, {0x1F36A},
            {0x1F95B}, {0x1F376}, {0x1F368}, {0x1F367}, {0x1F36E}, {0x1F361}, {0x1F37E}, {0x1F378}, {0x1F37A}, {0x1F37B},
            {0x1F943}, {0x1F379}, {0x1F369}, {0x1F967}, {0x1F370}, {0x1F95E}, {0x1F36B}, {0x1F36F}, {0x1F35D}, {0x1F35F},
            {0x1F36D}, {0x1F354}, {0x1F355}, {0x1F357}, {0x1F969}, {0x1F366}, {0x1F377}, {0x1F964}, {0x2615}, {0x1F382}, {0x1F37F},
            {0x1F9C4}, {0x1F9C5}, {0x1F9C7}, {0x1F9C6}, {0x1F9C8}, {0x1F9C3}, {0x1F9C9}, {0x1F9CA}
    });

    // ── Hearts & Symbols ──────────────────────────────────────────────

    private static final ArrayList hearts = CollectionsKt.arrayListOf(new int[][]{
            {0x1FA75}, {0x1FA76}, {0x1FA77}, {0x2763, 0xFE0F}, {0x1F498},
            {0x1F49E}, {0x1F5A4}, {0x1F496}, {0x1F49C}, {0x1F494}, {0x1F493}, {0x1F49B}, {0x2764}, {0x1F90D}, {0x1F499}, {0x1F49A},
            {0x1F497}, {0x1F49D}, {0x2764, 0xFE0F, 0x200D, 0x1FA79}, {0x1F495}, {0x1F49F}, {0x1F9FF}, {0x1F388}, {0x1F389},
            {0x1F381}, {0x1F491}, {0x1F444}, {0x1F48B}, {0x1FAE6}
    });


    // ── Music ────────────────────────────────────

    private static final ArrayList music = CollectionsKt.arrayListOf(new int[][]{
            {0x1F3BC}, {0x1F3B5}, {0x1F3B6}, {0x1FA97}, {0x1F941}, {0x1FA98},
            {0x1F3BB}, {0x1FA95}, {0x1F3B7}, {0x1F3B8}, {0x1F3B9}
    });

    // ── Gestures & Body ──────────────────────────────────────────────

    private static final ArrayList hands = CollectionsKt.arrayListOf(new int[][]{
            {0x1FAF7}, {0x1FAF8}, {0x1F448}, {0x1F448, 0x1F3FD}, {0x1F449},
            {0x1F449, 0x1F3FD}, {0x261D}, {0x261D, 0x1F3FD}, {0x1F447}, {0x1F447, 0x1F3FD}, {0x1F596}, {0x1F44B}, {0x270A}, {0x1F485},
            {0x1F44A}, {0x270B}, {0x1F4AA}, {0x1F44D}, {0x1F44E}, {0x1F44F}, {0x270C}, {0x270D, 0xFE0F}, {0x261F}, {0x1F450}, {0x1F44C},
            {0x1F64F}, {0x1F64C}, {0x1F91D}, {0x1F90F}, {0x1F91B}, {0x1F91C}, {0x1F91E}, {0x1F918}, {0x1F919}, {0x1F90C},
            {0x1F91F}, {0x1F932}, {0x1F595}, {0x1FAF1}, {0x1FAF2}, {0x1FAF3}, {0x1FAF4}, {0x1FAF0}, {0x1FAF5}, {0x1FAF6},
            {0x1FAAC}
    });

    // ── People & Portraits ───────────────────────────────────────────

    private static final ArrayList people = CollectionsKt.arrayListOf(new int[][]{
            {0x1F442}, {0x1F443}, {0x1F9BC}, {0x1F9BD}, {0x1F9CE}, {0x1FAC3},
            {0x1F977}, {0x1FAC2}, {0x1F440}, {0x1F441}, {0x1FAC0}, {0x1FAC1}, {0x1F9E0}, {0x1F9B7}, {0x1F931}, {0x1F46E},
            {0x1F647, 0x200D, 0x2640, 0xFE0F}, {0x1F647}, {0x1F483}, {0x1F9D5}, {0x1F930}, {0x1F471, 0x200D, 0x2640, 0xFE0F}, {0x1F9DA},
            {0x1F64B}, {0x1F645}, {0x1F937}, {0x1F9D1, 0x200D, 0x1F393}, {0x1F9D1, 0x200D, 0x1F692}, {0x1F9D1, 0x200D, 0x2708, 0xFE0F},
            {0x1F487}, {0x1F487, 0x200D, 0x2640, 0xFE0F}, {0x1F463}, {0x1F6C0}, {0x1F9CC}, {0x1F9B8, 0x1F3FC, 0x200D, 0x2642, 0xFE0F},
            {0x1F9B9}, {0x1F9DE}, {0x1F9DC}
    });

    /**
     * Like the other category lists, this one is mutable and shared: getGroups hands out the same
     * group lists each time, so a change a caller makes to one shows up for every later caller.
     */
    private static final ArrayList places = CollectionsKt.arrayListOf(new int[][]{
            {0x1F6D7}, {0x1F6AC}, {0x1F6AD}, {0x267F}, {0x1F454}, {0x26D4},
            {0x1F6B0}, {0x1F6B8}, {0x1F6B1}, {0x1F6A6}, {0x1F4AF}, {0x1F3A6}, {0x1F17F}, {0x1F6AE}, {0x1F6BE}, {0x1F5F3},
            {0x1F3F7}, {0x1F198}, {0x1F51E}, {0x26A1}, {0x1F9EC}, {0x1F947}
    });

    /**
     * Inside otherGroups this list comes after flags, zodiac, geometric and places and before
     * objects, which is the order group 3 delivers it in.
     */
    private static final ArrayList symbols = CollectionsKt.arrayListOf(new int[][]{
            {0x1F4BE}, {0x1F4FC}, {0x1F4A1}, {0x26A0}, {0x1FAD6}, {0x1FAD5},
            {0x1FAB6}, {0x231B}, {0x1F3AE}, {0x1F3AF}, {0x2600}, {0x2601}, {0x2614}, {0x1F4CE}, {0x1F5FF}, {0x1F6E2}, {0x1F52E},
            {0x1F4BB}, {0x1F4E0}, {0x1F4DF}, {0x1F3DF}, {0x1F3A7}, {0x1F3AC}, {0x1F32A}, {0x1F6BF}, {0x1F393}, {0x1F459},
            {0x1F460}, {0x1F527}, {0x1F528}, {0x1FAA8}, {0x1F6D6}, {0x1FA84}, {0x1FAA1}, {0x1FAA2}, {0x1FA74}, {0x1FA96},
            {0x1F383}, {0x1F489}, {0x1F4A5}, {0x1F4A3}, {0x1F30D}, {0x1F4C1}, {0x1F4A0}, {0x1F4E1}, {0x1F525}, {0x1F4A8},
            {0x1F48C}, {0x1F4E5}, {0x1F4E4}, {0x1F4E8}, {0x1F3A1}, {0x1F3A3}, {0x1F3AD}, {0x1F4AD}, {0x1F4D9}, {0x1F4E2},
            {0x1F4F4}, {0x1F6DC}, {0x1F5FC}, {0x1F5FD}, {0x1F5DC}, {0x1F37C}, {0x1F5C4}, {0x23F0}, {0x1F56F}, {0x1F4D0}, {0x1F4FF},
            {0x1F4D6}, {0x1F6E0}, {0x1F5D1}, {0x1F5DD}, {0x1F6CB}, {0x1F5DE}, {0x1F5D2}, {0x1F5D3}, {0x1FA90}, {0x1FA80},
            {0x1FA9A}, {0x1FA9B}, {0x1FA9D}, {0x1FA9C}, {0x1FA9E}, {0x1FA9F}, {0x1FAA0}, {0x1FAA3}, {0x1FAA5}, {0x1FAA6},
            {0x1FAA7}, {0x1F4DA}, {0x1F3B2}, {0x1F9E9}, {0x265F, 0xFE0F}, {0x2660}, {0x2663}, {0x2665}, {0x2666}, {0x1FAAB}, {0x1FAD7},
            {0x1FA7B}, {0x1FAAA}, {0x1FAD9}, {0x1F6DD}
    });

    // ── Animals ─────────────────────────────────────────────

    private static final ArrayList animals = CollectionsKt.arrayListOf(new int[][]{
            {0x1F98E}, {0x1F40A}, {0x1F438}, {0x1F422}, {0x1F40D}, {0x1F40C},
            {0x1F435}, {0x1F412}, {0x1F98D}, {0x1F9A7}, {0x1F415}, {0x1F408}, {0x1F98A}, {0x1F43A}, {0x1F981}, {0x1F98F},
            {0x1F43C}, {0x1F43B}, {0x1F428}, {0x1F992}, {0x1F406}, {0x1F405}, {0x1F402}, {0x1F416}, {0x1F999}, {0x1F407},
            {0x1F400}, {0x1F9A8}, {0x1F994}, {0x1F998}, {0x1F42A}, {0x1F40E}, {0x1F410}, {0x1F411}, {0x1F42E}, {0x1F404},
            {0x1FACF}, {0x1FACE}, {0x1F9AC}, {0x1F9A3}, {0x1F408, 0x200D, 0x2B1B}, {0x1F431}, {0x1F429}, {0x1F436}, {0x1F9AE},
            {0x1F432}, {0x1F983}, {0x1F414}, {0x1F413}, {0x1F99A}, {0x1F9A2}, {0x1FABF}, {0x1FABD}, {0x1F9A9}, {0x1F54A, 0xFE0F},
            {0x1F985}, {0x1F989}, {0x1F99C}, {0x1F426}, {0x1F427}, {0x1F425}, {0x1F43E}, {0x1F98B}, {0x1F987}, {0x1F419},
            {0x1F980}, {0x1F982}, {0x1F41D}, {0x1FAB0}, {0x1F577, 0xFE0F}, {0x1FAB3}, {0x1F41E}, {0x1F99F}, {0x1F988}, {0x1F990},
            {0x1F9AD}, {0x1F42C}, {0x1F41F}, {0x1F9AA}, {0x1FABC}, {0x1F38A}, {0x1FABA}, {0x1F9B4}
    });


    /**
     * Declared down here but placed in commonGroups between people and vehicles; only the order
     * inside each group array decides the order the lists are delivered in.
     */
    private static final ArrayList activities = CollectionsKt.arrayListOf(new int[][]{
            {0x1F3CA}, {0x1F3C3}, {0x1F3B1}, {0x1F3B3}, {0x1F3C2}, {0x1F3C6},
            {0x1F3D3}, {0x1F3F8}, {0x1F3F9}, {0x1F3CC}, {0x1F3CB}, {0x1F3D0}, {0x1F3C0}, {0x26BD}, {0x1FA83}, {0x1F6B4}, {0x1F3C7}
    });
    private static final ArrayList geometric = CollectionsKt.arrayListOf(new int[][]{
            {0x26AA}, {0x26AB}, {0x1F534}, {0x1F535}, {0x1F536},
            {0x1F537}, {0x1F538}, {0x1F539}, {0x1F53A}, {0x1F53B}
    });
    /**
     * Entries here differ in length: pairs, a four-value sequence and single values share the
     * list. Code reading an entry must therefore use its full array length rather than assume a
     * fixed size.
     */
    private static final ArrayList flags = CollectionsKt.arrayListOf(new int[][]{
            // Countries
            {0x1F1FA, 0x1F1F3}, {0x1F1EA, 0x1F1FA}, {0x1F1FA, 0x1F1F8},
            {0x1F1EB, 0x1F1F7}, {0x1F1E9, 0x1F1EA}, {0x1F1E8, 0x1F1E6}, {0x1F1EA, 0x1F1F8}, {0x1F1F7, 0x1F1FA}, {0x1F1EE, 0x1F1F9},
            {0x1F1EC, 0x1F1E7}, {0x1F1EE, 0x1F1EA}, {0x1F1E7, 0x1F1EA}, {0x1F1F3, 0x1F1F1}, {0x1F1F3, 0x1F1F4}, {0x1F1F8, 0x1F1EA},
            {0x1F1EB, 0x1F1EE}, {0x1F1E8, 0x1F1ED}, {0x1F1E9, 0x1F1F0}, {0x1F1E6, 0x1F1F9}, {0x1F1E8, 0x1F1FF}, {0x1F1FA, 0x1F1E6},
            {0x1F1E7, 0x1F1FE}, {0x1F1EA, 0x1F1EA}, {0x1F1ED, 0x1F1FA}, {0x1F1ED, 0x1F1F7}, {0x1F1F7, 0x1F1F4}, {0x1F1FD, 0x1F1F0},
            {0x1F1F7, 0x1F1F8}, {0x1F1F5, 0x1F1F9}, {0x1F1EC, 0x1F1F7}, {0x1F1E6, 0x1F1FA}, {0x1F1EF, 0x1F1F5}, {0x1F1E8, 0x1F1F3},
            {0x1F1F0, 0x1F1F5}, {0x1F1F0, 0x1F1F7}, {0x1F1FB, 0x1F1F3}, {0x1F1F9, 0x1F1ED}, {0x1F1F8, 0x1F1EC}, {0x1F1EE, 0x1F1E9},
            {0x1F1E6, 0x1F1F1}, {0x1F1E7, 0x1F1E6}, {0x1F1EE, 0x1F1F1}, {0x1F1F9, 0x1F1F7}, {0x1F1F8, 0x1F1FE}, {0x1F1E6, 0x1F1FF},
            {0x1F1FA, 0x1F1FF}, {0x1F1E6, 0x1F1F2}, {0x1F1F9, 0x1F1EF}, {0x1F1F0, 0x1F1FF}, {0x1F1F3, 0x1F1F5}, {0x1F1EE, 0x1F1F3},
            {0x1F1F5, 0x1F1F0}, {0x1F1F5, 0x1F1F8}, {0x1F1F9, 0x1F1F3}, {0x1F1E9, 0x1F1FF}, {0x1F1EA, 0x1F1EC}, {0x1F1F8, 0x1F1E6},
            {0x1F1E6, 0x1F1EA}, {0x1F1F4, 0x1F1F2}, {0x1F1FE, 0x1F1EA}, {0x1F1EF, 0x1F1F4}, {0x1F1F0, 0x1F1FC}, {0x1F1F1, 0x1F1E7},
            {0x1F1E7, 0x1F1F7}, {0x1F1E7, 0x1F1ED}, {0x1F1EE, 0x1F1F7}, {0x1F1E6, 0x1F1EB}, {0x1F1F2, 0x1F1E6}, {0x1F1EE, 0x1F1F6},
            {0x1F1F2, 0x1F1FD}, {0x1F1E6, 0x1F1F7}, {0x1F1E7, 0x1F1E9}, {0x1F1E7, 0x1F1F4}, {0x1F1E8, 0x1F1FA}, {0x1F1E8, 0x1F1F1},
            {0x1F1F5, 0x1F1EA}, {0x1F1FB, 0x1F1EA}, {0x1F1E8, 0x1F1F4}, {0x1F1FA, 0x1F1FE}, {0x1F1E8, 0x1F1F2}, {0x1F1E8, 0x1F1E9},
            {0x1F1F8, 0x1F1F3}, {0x1F1FF, 0x1F1E6},

            {0x1F3F4, 0x200D, 0x2620, 0xFE0F}, {0x1F3C1}, {0x1F3F4}, {0x1F3F3}, {0x262A},
            {0x262B}, {0x271F}, {0x2721}, {0x262D}, {0x262F}, {0x1FAAF},

            // Single regional indicator letters
            {0x1F1F6}, {0x1F1FC}, {0x1F1EA}, {0x1F1F7}, {0x1F1F9},
            {0x1F1FE}, {0x1F1FA}, {0x1F1EE}, {0x1F1F4}, {0x1F1F5}, {0x1F1E6}, {0x1F1F8}, {0x1F1E9}, {0x1F1EB}, {0x1F1EC},
            {0x1F1ED}, {0x1F1EF}, {0x1F1F0}, {0x1F1F1}, {0x1F1F2}, {0x1F1FF}, {0x1F1FD}, {0x1F1E8}, {0x1F1FB}, {0x1F1E7},
            {0x1F1F3},

            // Misc
            {0x203C}, {0x2049}, {0x2139}
    });

    /**
     * zodiac and objects go into otherGroups, while vehicles, declared between objects and
     * commonGroups, goes into commonGroups; where a list is declared does not decide which group
     * it lands in.
     */
    private static final ArrayList zodiac = CollectionsKt.arrayListOf(new int[][]{
            {0x264F}, {0x2650}, {0x2652}, {0x2648}, {0x269B},
            {0x267B}, {0x26EA}, {0x1F54C}, {0x1F54D}, {0x1F54B},
            {0x1F6D5}, {0x1F4A2}, {0x1F9A0}
    });

    private static final ArrayList objects = CollectionsKt.arrayListOf(new int[][]{
            {0x1F3E5}, {0x1F3E6}, {0x1F3E7}, {0x1F4B8}, {0x1F4B7},
            {0x1F4B4}, {0x1F4BC}, {0x1F4B3}, {0x1FA99}, {0x1F4B6}, {0x1F4B0}
    });

    private static final ArrayList vehicles = CollectionsKt.arrayListOf(new int[][]{
            {0x1F6EC}, {0x1F6EB}, {0x1F3ED}, {0x1F6CD}, {0x1FA82},
            {0x1F93F}, {0x1FA72}, {0x1FA73}, {0x1F9BA}, {0x1F6A2},
            {0x1F680}, {0x1F697}, {0x1F691}, {0x1F3CD}, {0x1F682},
            {0x26FD}, {0x1F6DE}
    });

    /**
     * Static fields initialize in source order, so every list named here must be declared above
     * this line. A list moved below it would still be null when this group is built. Inside the
     * group, smileys comes first and music last.
     */
    private static final ArrayList commonGroups = CollectionsKt.arrayListOf(new ArrayList[]{
            smileys, hands, people, activities, vehicles, music
    });

    /**
     * secondaryGroups, animalGroups and otherGroups follow the same rule and wrap lists that are
     * already built. A single-list group such as animalGroups still returns a list of lists, so
     * callers walk every group the same way.
     */
    private static final ArrayList secondaryGroups = CollectionsKt.arrayListOf(new ArrayList[]{hearts, nature, food});
    private static final ArrayList animalGroups = CollectionsKt.arrayListOf(new ArrayList[]{animals});
    private static final ArrayList otherGroups = CollectionsKt.arrayListOf(new ArrayList[]{flags, zodiac, geometric, places, symbols, objects});

    /**
     * Reachable both through symbolGroups and directly through getArrowsAndMath, and both return
     * the same instance. Several values exceed 0xFFFF, and each of those becomes two chars once
     * turned into a Java String.
     */
    private static final ArrayList arrowsAndMath = CollectionsKt.arrayListOf(new int[][]{
            {0x2716, 0xFE0F}, {0x2795}, {0x2796}, {0x2797}, {0x1F7F0},
            {0x279F}, {0x2794}, {0x27A4}, {0x27A6}, {0x27A9},
            {0x27A2}, {0x27A3}, {0x27A5}, {0x27B3}, {0x27B8},
            {0x27AF}, {0x2B0C}, {0x2196}, {0x2197}, {0x2198},
            {0x2199}, {0x2714}, {0x27A1}, {0x2B07}, {0x2B06},
            {0x2934}, {0x2935}, {0x21AA}, {0x21A9}, {0x7E},
            {0xB1}, {0xD7}, {0xF7}, {0x2260}, {0x2264},
            {0x2265}, {0x2248}, {0x1D6FC}, {0x1D6FD}, {0x1D6FE},
            {0x1D6FF}, {0x2200}
    });

    /**
     * Declared after arrowsAndMath for the same source-order reason as commonGroups.
     */
    private static final ArrayList symbolGroups = CollectionsKt.arrayListOf(new ArrayList[]{arrowsAndMath});

    // ── Group accessor by tab id ─────────────────────────────────────────────────

    public static final ArrayList getGroups(int i) {
        // Maps an index to a group list: 0 gives commonGroups, 1 secondaryGroups, 2 animalGroups,
        // 3 otherGroups and 4 symbolGroups. For example, getGroups(4) returns a one-element list
        // whose only member is arrowsAndMath.
        switch (i) {
            case 0:
                return commonGroups;
            case 1:
                return secondaryGroups;
            case 2:
                return animalGroups;
            case 3:
                return otherGroups;
            case 4:
               return  symbolGroups;
            // Reached for 5, for values above it and for negatives, so an unknown index yields the
            // common group instead of an exception.
            default:
               return  commonGroups;
        }
    }


    // ── Tab icons & categories ───────────────────────────────────────────────────

    private static final Integer[] tabIcons = {
            R.drawable.ic_baseline_insert_emoticon_18,
            R.drawable.ic_baseline_favorite_border_18,
            R.drawable.ic_baseline_pets_18,
            R.drawable.ic_baseline_emoji_flags_18,
            R.drawable.ic_baseline_functions_18,
            R.drawable.ic_baseline_gif_box_18

    };

    /**
     * clipboardIcon holds one resource id, toolbarIcons four and tabIcons six. The getters return
     * these arrays themselves, not copies, so a caller that writes into one changes it for every
     * later caller.
     */
    private static final Integer[] clipboardIcon = {
            R.drawable.baseline_content_paste_24
    };

    private static final Integer[] toolbarIcons = {
            R.drawable.baseline_keyboard_24,
            R.drawable.baseline_music_note_24,
            R.drawable.baseline_format_size_24,
            R.drawable.baseline_settings_24
    };

    /**
     * Index i of this array and index i of themeEndColors together make theme i, so both arrays
     * must keep the same length, now 50 (indices 0 to 49). A new theme needs an entry in each
     * array and a decision in getTextColor. A malformed string fails only when createGradient
     * parses it, because Color.parseColor throws IllegalArgumentException.
     */
    private static final String[] themeStartColors = {
            "#ffffffff", "#ffffffff", "#ff474747", "#ff4A565C", "#ffA455C8", "#ff9F55C5",
            "#ff605F5D", "#ffffffff", "#ff6E798B", "#ffffffff",  "#ff0097EC", "#ffffffff",
            "#ff4A565C", "#ff7E48E2", "#ff788794", "#ff804677", "#ff658CAD", "#ff6E798B",
            "#ffB5CE8C", "#FF688FB0", "#ff14A09F", "#ff804677", "#ff726C5C", "#ff726C5C",
            "#ffffffff", "#ff555555", "#FF023c5e", "#FFAAAAAA", "#ffD4CBAD", "#ff617991",
            "#ffffffff", "#ffDBCDC4", "#ffDBCDC4", "#ffffffff", "#ff445A6A", "#ff607D8B",
            "#ffC02D3B", "#ffACC9CD", "#ff71B5D7", "#ffddffdd", "#ff318C7E", "#80ffffff",
            "#FF394144", "#FFEFEAD8", "#fff25A43", "#ffF6EBC3", "#ffEEffEE", "#ffffCCCC",
            "#ffEEEEEE", "#ffffffff"};

    /**
     * Paired with themeStartColors by index: createGradient puts the start color at the top edge
     * and this one at the bottom. Where both arrays hold the same string, the drawable is one flat
     * color.
     */
    private static final String[] themeEndColors = {
            "#ffffffff", "#ffffffff", "#ff474747", "#ff4A565C", "#ff435D8E", "#ff49598C",
            "#ff000000", "#FFA8B0BA", "#ff171E28", "#ffffffff",  "#ff005D9C", "#ffffffff",
            "#ff4A565C", "#ff07050D", "#ff8595A1", "#ff230F21", "#ff85ACCD", "#ff3E495B",
            "#ffA29C8C", "#FFDDDDDD", "#ff283845", "#ff230F21", "#ffb2aC9C", "#ffb2aC9C",
            "#ffffffff", "#ff000000", "#ff061623", "#ff000000", "#ff4D3B2F", "#ff172F47",
            "#ffffffff", "#ffBBADA4", "#ff9B8D84", "#FFAAAAAA", "#ff96B7D1", "#ffCEC9C7",
            "#ff2A365C", "#ff263238", "#ffD86790", "#ffffffff", "#ff006064", "#80ffffff",
            "#ffA6B7BF", "#ff31ADD1", "#ffffCCCC", "#ffF6EBC3", "#ffccAAAA", "#ffffCCCC",
            "#fffdd835", "#ff6D8EA6"};


    // ── Theme state ──────────────────────────────────────────────────────────────

    private static int selectedTheme = 30;


    public static final Integer[] getClipboardIcons() {
        return clipboardIcon;
    }

    /**
     * Returns the index last passed to createGradient, or 30 if createGradient has not yet run in
     * this process; it never reads the saved preference.
     */
    public static final int getSelectedTheme() {
        return selectedTheme;
    }

    public static final ArrayList getArrowsAndMath() {
        return arrowsAndMath;
    }

    public static final Integer[] getTabIcons() {
        return tabIcons;
    }

    /**
     * Reads the index stored under key ntheme in the private preferences file themetype, falling
     * back to 30, the same value selectedTheme starts with. It does not update selectedTheme; only
     * passing the result to createGradient makes getSelectedTheme report it.
     */
    public static final int getSavedTheme(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        int savedTheme = 30;
        try {
            // getInt throws ClassCastException if "ntheme" holds a non-int value, and the catch
            // turns that into the default. The stored value is returned without a range check, so
            // anything outside 0 to 49 would throw in createGradient.
            savedTheme = context.getSharedPreferences("themetype", Context.MODE_PRIVATE).getInt("ntheme", 30);
        } catch (Exception e) {
        }
        return savedTheme;
    }

    /**
     * Builds a new drawable on every call from themeStartColors[theme] and themeEndColors[theme].
     * For theme 3, for example, it parses both entries at index 3 into a two-element array, drawn
     * first color at the top.
     */
    public static final GradientDrawable createGradient(int theme) {
        // This assignment runs before the array lookups, so an index outside 0 to 49 still
        // overwrites selectedTheme before the lookup throws ArrayIndexOutOfBoundsException.
        selectedTheme = theme;
        int[] colors = {Color.parseColor(EmojiCatalog.themeStartColors[theme]),
                Color.parseColor(EmojiCatalog.themeEndColors[theme])};
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
    }


    /**
     * Picks a text color for each theme index: the listed indices get Color.BLACK, and every other
     * int, including values outside 0 to 49, gets Color.WHITE. Unlike createGradient, it never
     * throws. For example, theme 30, the default, returns BLACK and theme 2 returns WHITE. A new
     * theme falls to WHITE unless its index is added to this case list.
     */
    public static final int getTextColor(int theme) {
        switch (theme) {
            case 0:
            case 1:
            case 5:
            case 7:
            case 9:
            case 11:
            case 18:
            case 19:
            case 24:
            case 30:
            case 31:
            case 32:
            case 33:
            case 35:
            case 38:
            case 39:
            case 41:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:

                return Color.BLACK;
            default:
                break;
        }
        return Color.WHITE;
    }

    public static final Integer[] getToolbarIcons() {
        return toolbarIcons;
    }

}
