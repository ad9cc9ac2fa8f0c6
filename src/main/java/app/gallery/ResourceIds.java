/*
 * Holds fixed int identifiers as public static final fields, split by block comments into an
 * APPLICATION group and a RESOURCE group. There are no methods and no state, only literal values.
 * Because each field is a compile-time constant, javac copies its value into every class that
 * reads it. Changing a number here therefore reaches a caller only once that caller is recompiled
 * as well.
 */
package app.gallery;

/**
 * Declared final so it cannot be subclassed; it has only static members, though the implicit
 * public constructor still allows an instance to be created.
 */
public final class ResourceIds {
    /* APPLICATION */
    public static final int top_bar = 2130968711;
    public static final int status_bar = 2130968702;
    public static final int transparent = 2130968713;
    public static final int theme_body = 2130968709;

    /* RESOURCE */
    public static final int abc_background_cache_hint_selector_material_dark = 2130968576;
    public static final int abc_background_cache_hint_selector_material_light = 2130968577;
    public static final int abc_btn_colored_borderless_text_material = 2130968578;
    public static final int abc_color_highlight_material = 2130968580;
    public static final int abc_input_method_navigation_guard = 2130968583;
    public static final int abc_primary_text_disable_only_material_dark = 2130968584;
    public static final int abc_primary_text_disable_only_material_light = 2130968585;
    public static final int abc_primary_text_material_dark = 2130968586;
    public static final int abc_primary_text_material_light = 2130968587;
    public static final int abc_search_url_text = 2130968588;
    public static final int abc_search_url_text_normal = 2130968589;
    public static final int abc_search_url_text_pressed = 2130968590;
    public static final int abc_search_url_text_selected = 2130968591;
    public static final int abc_secondary_text_material_dark = 2130968592;
    public static final int abc_secondary_text_material_light = 2130968593;
    public static final int abc_tint_btn_checkable = 2130968594;
    public static final int abc_tint_default = 2130968595;
    public static final int abc_tint_edittext = 2130968596;
    public static final int abc_tint_seek_thumb = 2130968597;
    public static final int abc_tint_spinner = 2130968598;
    public static final int abc_tint_switch_thumb = 2130968599;
    public static final int abc_tint_switch_track = 2130968600;
    public static final int accent_material_dark = 2130968601;
    public static final int accent_material_light = 2130968602;
    public static final int background_floating_material_dark = 2130968604;
    public static final int background_floating_material_light = 2130968605;
    public static final int background_material_dark = 2130968606;
    public static final int background_material_light = 2130968607;
    public static final int black = 2130968610;
    public static final int bright_foreground_disabled_material_dark = 2130968614;
    public static final int bright_foreground_disabled_material_light = 2130968615;
    public static final int bright_foreground_inverse_material_dark = 2130968616;
    public static final int bright_foreground_inverse_material_light = 2130968617;
    public static final int bright_foreground_material_dark = 2130968618;
    public static final int bright_foreground_material_light = 2130968619;
    public static final int button_material_dark = 2130968620;
    public static final int button_material_light = 2130968621;
    public static final int dim_foreground_disabled_material_dark = 2130968643;
    public static final int dim_foreground_disabled_material_light = 2130968644;
    public static final int dim_foreground_material_dark = 2130968645;
    public static final int dim_foreground_material_light = 2130968646;
    public static final int foreground_material_dark = 2130968652;
    public static final int foreground_material_light = 2130968653;
    public static final int highlighted_text_material_dark = 2130968656;
    public static final int highlighted_text_material_light = 2130968657;
    public static final int material_blue_grey_800 = 2130968669;
    public static final int material_blue_grey_900 = 2130968670;
    public static final int material_blue_grey_950 = 2130968671;
    public static final int material_deep_teal_200 = 2130968672;
    public static final int material_deep_teal_500 = 2130968673;
    public static final int material_grey_100 = 2130968674;
    public static final int material_grey_300 = 2130968675;
    public static final int material_grey_50 = 2130968676;
    public static final int material_grey_600 = 2130968677;
    public static final int material_grey_800 = 2130968678;
    public static final int material_grey_850 = 2130968679;
    public static final int material_grey_900 = 2130968680;
    public static final int primary_dark_material_dark = 2130968685;
    public static final int primary_dark_material_light = 2130968686;
    public static final int primary_material_dark = 2130968687;
    public static final int primary_material_light = 2130968688;
    public static final int primary_text_default_material_dark = 2130968689;
    public static final int primary_text_default_material_light = 2130968690;
    public static final int primary_text_disabled_material_dark = 2130968691;
    public static final int primary_text_disabled_material_light = 2130968692;
    public static final int ripple_material_dark = 2130968694;
    public static final int ripple_material_light = 2130968695;
    public static final int secondary_text_default_material_dark = 2130968696;
    public static final int secondary_text_default_material_light = 2130968697;
    public static final int secondary_text_disabled_material_dark = 2130968698;
    public static final int secondary_text_disabled_material_light = 2130968699;
    public static final int switch_thumb_disabled_material_dark = 2130968703;
    public static final int switch_thumb_disabled_material_light = 2130968704;
    public static final int switch_thumb_material_dark = 2130968705;
    public static final int switch_thumb_material_light = 2130968706;
    public static final int switch_thumb_normal_material_dark = 2130968707;
    public static final int switch_thumb_normal_material_light = 2130968708;
}
