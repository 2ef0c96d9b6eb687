/*
 * Configures a two-language trail map application on top of MapApplication by filling inherited
 * fields during onCreate. chooseDefaultLanguage maps the device's default Locale to GERMAN or
 * ENGLISH. onCreate first sets the language, package download and imprint fields and then calls
 * super.onCreate(). After that it builds a zoom table, a start map center, five placemark icon
 * sets, menu entries, a legend and nine overlay layers of placemarks. Each placemark gets one
 * SectionList with one ContentSection per language, and each section is given title, text, image
 * and caption items in the order of the calls. Several blocks build a section or item once and
 * hand it to a second point, so the variable holding it must not be reassigned before that
 * hand-over.
 */
package de.briretor.bergbaulehrpfad_pobershau_marienberg;

import android.graphics.Color;

import app.locale2.Language;
import app.locale2.LanguageValueList;
import app.locale2.ValueList;
import app.legend.LegendItem;
import app.legend.LegendList;
import app.map.MapCenter;
import map.MapController;
import map.ZoomLevel;
import tiles.TileDownloader;
import tiles.TileStore;
import app.net.HttpUtil;
import application.MapApplication;
import overlay.OverlayLayer;
import overlay.OverlayLayerList;
import poi.ContentElement;
import poi.ContentSection;
import poi.ElementType;
import poi.PlacemarkIcons;
import poi.SectionList;

import java.util.Locale;

import legend.LegendViewActivity;

import preference.PreferenceViewActivity;

import user_interface.ImprintViewActivity;

/**
 * All state configured here goes into fields inherited from MapApplication. This subclass declares
 * no fields of its own, so every value it sets is reached through the superclass field names used
 * below.
 */
public class BergbaulehrpfadPobershauMarienbergApplication extends MapApplication {
  /**
   * Picks the language in two steps. The ISO 639-2 language code is tested first, then the ISO
   * 3166 alpha-3 country code, so a German-language locale gives GERMAN in any country. Traced
   * examples: German in France gives GERMAN at the language step; English in Switzerland gives
   * GERMAN at the country step; French in France reaches the switch default and gives ENGLISH.
   */
  @Override
  protected Language chooseDefaultLanguage() {
    // When getDefault() gives null, the else branch returns GERMAN. ENGLISH is reachable only
    // through the default of the switch, so any locale that is present but not matched ends up
    // English.
    if (Locale.getDefault() != null) {
      // getISO3Language returns a three-letter code, which is compared here with "deu". For a
      // locale whose language has no three-letter code, the JDK throws MissingResourceException,
      // and this method does not catch it.
      if (Locale.getDefault().getISO3Language().toLowerCase().equals("deu")) {
        return Language.GERMAN;
      }
      // getISO3Country returns upper-case codes such as "AUT". Lowercasing them is what lets them
      // match the lower-case case labels. Austria, Switzerland and Germany give GERMAN even when
      // the language step did not match; it can throw MissingResourceException in the same way as
      // the language lookup.
      switch (Locale.getDefault().getISO3Country().toLowerCase()) {
        case "aut":
          return Language.GERMAN;
        case "che":
          return Language.GERMAN;
        case "deu":
          return Language.GERMAN;
        // Any country code not listed above, for example "fra" or "usa", gets ENGLISH. A new
        // German-speaking country needs its own case label returning GERMAN.
        default: {
          return Language.ENGLISH;
        } 
      } 
    } else 
    return Language.GERMAN; 
  }
  /**
   * The method body is a long, straight sequence of assignments and builder calls with no loops or
   * branches. A maintainer adds a layer with addLayer, then adds points to the current layer, then
   * fills each point's sections. Everything built here is reached only through the inherited
   * fields assigned along the way: mapController, mapState, menuActivities, legend, menuRows and
   * layers.
   */
  @Override
  public void onCreate() {
    // **default settings
    fallbackLanguage = Language.GERMAN;
    // languages is rebuilt here as a new ValueList, with GERMAN added before ENGLISH. Adding a
    // third language here alone adds no content. Every addSection call below passes GERMAN or
    // ENGLISH, and the imprint, menu and legend titles only receive entries for these two.
    languages = new ValueList();
    languages.add(Language.GERMAN);
    languages.add(Language.ENGLISH);
    // packageSize is a display string, not a number computed from the archive. If the package
    // behind packageUrl changes size, this literal has to be edited by hand.
    packageSize = "59 MB";
    // lastSync is a fixed long literal assigned once. Like packageSize, it is not derived from the
    // package at run time.
    lastSync = 1498760986000L;
    // packageFileName must be assigned before the next line, because packageUrl is built by
    // appending it.
    // The result ends in "/osm_zip_packages/bergbaulehrpfad_pobershau_marienberg.zip"; renaming
    // the file here changes that URL as well.
    packageFileName = "bergbaulehrpfad_pobershau_marienberg.zip";
    // The string passed to toUrl is the fixed prefix plus packageFileName; it is not read from
    // packageFileName a second time later.
    packageUrl = HttpUtil.toUrl("https://www.trail-maps.example/osm_zip_packages/" + packageFileName);
    // tileUrl stays a plain String. packageUrl, by contrast, is passed through HttpUtil.toUrl, so
    // the two fields are built in different ways and may have different types.
    tileUrl = "https://www.trail-maps.example/copyright_openstreetmap_contributors.php";
    // Each language maps to its own imprint resource id. Both languages listed in languages have
    // an entry here.
    additionalImprint = new LanguageValueList();
    // putValue pairs each Language with an int string resource id from this package's generated R
    // class. A language without an entry simply has no id stored in this list.
    additionalImprint.putValue(Language.GERMAN, R.string.additional_imprint_content_de);
    additionalImprint.putValue(Language.ENGLISH, R.string.additional_imprint_content_en);
    // super.onCreate() is called in the middle of the method, not first. Every field above is
    // already set while the superclass method runs. mapController, mapState, the icons,
    // menuActivities, legend, menuRows and layers are assigned only after it returns. Moving an
    // assignment across this call changes which values superclass code can see during it.
    super.onCreate();
    
    (mapController = new MapController(0, 18)).zoomLevels[0] = new ZoomLevel(0, 0, 0, 0);
    mapController.zoomLevels[1] = new ZoomLevel(0, 1, 0, 1);
    // At levels 0 to 2, the first and third numbers are 0 and the second number equals the fourth.
    // From level 3 on, all four start to grow.
    mapController.zoomLevels[2] = new ZoomLevel(0, 3, 0, 3);
    mapController.zoomLevels[3] = new ZoomLevel(2, 6, 0, 4);
    mapController.zoomLevels[4] = new ZoomLevel(6, 10, 0, 7);
    mapController.zoomLevels[5] = new ZoomLevel(15, 19, 6, 13);
    // From here on, the numbers roughly double from one level to the next. The first value goes
    // 15, 32, 66 and 135 across levels 5 to 8, and the third goes 6, 17, 39 and 82.
    mapController.zoomLevels[6] = new ZoomLevel(32, 36, 17, 24);
    mapController.zoomLevels[7] = new ZoomLevel(66, 70, 39, 46);
    mapController.zoomLevels[8] = new ZoomLevel(135, 139, 82, 89);
    mapController.zoomLevels[9] = new ZoomLevel(272, 276, 169, 175);
    // At level 10, the first pair is 547 and 551, four apart. At level 11 it is 1097 and 1101,
    // again four apart, while the start value has doubled plus three.
    mapController.zoomLevels[10] = new ZoomLevel(547, 551, 341, 347);
    mapController.zoomLevels[11] = new ZoomLevel(1097, 1101, 685, 691);
    mapController.zoomLevels[12] = new ZoomLevel(2196, 2200, 1374, 1380);
    mapController.zoomLevels[13] = new ZoomLevel(4394, 4398, 2752, 2758);
    mapController.zoomLevels[14] = new ZoomLevel(8789, 8795, 5507, 5513);
    // Up to level 14, each pair spans only four to seven units. From level 15 the spans double as
    // well: 17578 to 17590 is 12 apart, then 23 at level 16 and 46 at level 17.
    mapController.zoomLevels[15] = new ZoomLevel(17578, 17590, 11015, 11026);
    mapController.zoomLevels[16] = new ZoomLevel(35157, 35180, 22030, 22053);
    mapController.zoomLevels[17] = new ZoomLevel(70314, 70360, 44061, 44107);
    // At the highest index, the first pair is 140628 to 140721, 93 apart, and the second pair is
    // 88123 to 88215, 92 apart. This is the last slot filled, matching the 18 passed to the
    // MapController constructor.
    mapController.zoomLevels[18] = new ZoomLevel(140628, 140721, 88123, 88215);
    
    // **map settings
    mapState = new MapCenter(50.646127205856,13.193902015519,12,false);
    
    // **placemark options      
    PlacemarkIcons specialIcons = new PlacemarkIcons(this, Color.rgb(255,255,255), R.drawable.placemark_marker_special_small, R.drawable.placemark_marker_special_large, resources);
    // Each PlacemarkIcons takes this application, a color, a small and a large drawable id, and
    // resources. The special, red and dead sets use white (255,255,255); the green and yellow sets
    // use black (0,0,0). The five sets are reused three ways: as legend images, as the second
    // argument of addLayer, and as the icon of each point.
    PlacemarkIcons greenIcons = new PlacemarkIcons(this, Color.rgb(0,0,0), R.drawable.placemark_marker_green_small, R.drawable.placemark_marker_green_large, resources);
    PlacemarkIcons yellowIcons = new PlacemarkIcons(this, Color.rgb(0,0,0), R.drawable.placemark_marker_yellow_small, R.drawable.placemark_marker_yellow_large, resources);
    PlacemarkIcons redIcons = new PlacemarkIcons(this, Color.rgb(255,255,255), R.drawable.placemark_marker_red_small, R.drawable.placemark_marker_red_large, resources);
    // deadIcons is the only set passed to addLayer. All nine layers below receive it, and a few
    // points also use it for themselves.
    PlacemarkIcons deadIcons = new PlacemarkIcons(this, Color.rgb(255,255,255), R.drawable.placemark_marker_dead_small, R.drawable.placemark_marker_dead_large, resources);
    
    // **legend settings
    menuActivities = new TileDownloader();
    // menuActivities must already exist here, because the LegendList is constructed with it. The
    // addActivity calls that follow register further entries on the same menu.
    legend = new LegendList(menuActivities, LegendViewActivity.class);
    // addActivity takes an activity class and returns a LanguageValueList for that entry's title.
    // The titles are filled through the returned reference by the putValue calls that follow. The
    // entries are registered in the order preferences, info, imprint.
    LanguageValueList preferencesItemTitle = menuActivities.addActivity(PreferenceViewActivity.class);
    preferencesItemTitle.putValue(Language.GERMAN, R.string.preferences_de);
    preferencesItemTitle.putValue(Language.ENGLISH, R.string.preferences_en);
    // InfoViewActivity has no import, so it resolves from this class's own package. Its title uses
    // R.string.info for both languages, so it is the one menu title that does not change with the
    // selected language.
    LanguageValueList infoItemTitle = menuActivities.addActivity(InfoViewActivity.class);
    infoItemTitle.putValue(Language.GERMAN, R.string.info);
    infoItemTitle.putValue(Language.ENGLISH, R.string.info);
    // ImprintViewActivity comes from the imported user_interface package. Its title, like the
    // preferences title, has separate German and English string ids.
    LanguageValueList imprintItemTitle = menuActivities.addActivity(ImprintViewActivity.class);
    imprintItemTitle.putValue(Language.GERMAN, R.string.imprint_de);
    imprintItemTitle.putValue(Language.ENGLISH, R.string.imprint_en);
    // menuRows is assigned a new TileStore here and is not referenced again in this method.
    menuRows = new TileStore();
    // Each legend item uses the selectedResId of one icon set, and all five pass the same 0.5. The
    // label of the returned item is filled through legendItem.label. The items are added in the
    // order special, green, yellow, red, dead.
    LegendItem legendItem = legend.addItem(specialIcons.selectedResId, 0.5);
    legendItem.label.putValue(Language.GERMAN, R.string.legend_special_de);
    legendItem.label.putValue(Language.ENGLISH, R.string.legend_special_en);
    // Reassigning legendItem moves the labelling to the new entry. The previous item stays in
    // legend with the labels it already received.
    legendItem = legend.addItem(greenIcons.selectedResId, 0.5);
    legendItem.label.putValue(Language.GERMAN, R.string.legend_green_de);
    legendItem.label.putValue(Language.ENGLISH, R.string.legend_green_en);
    legendItem = legend.addItem(yellowIcons.selectedResId, 0.5);
    legendItem.label.putValue(Language.GERMAN, R.string.legend_yellow_de);
    legendItem.label.putValue(Language.ENGLISH, R.string.legend_yellow_en);
    legendItem = legend.addItem(redIcons.selectedResId, 0.5);
    legendItem.label.putValue(Language.GERMAN, R.string.legend_red_de);
    legendItem.label.putValue(Language.ENGLISH, R.string.legend_red_en);
    // The dead entry is the fifth and last legend item. A sixth icon set would need its own
    // addItem call and its own two label ids.
    legendItem = legend.addItem(deadIcons.selectedResId, 0.5);
    legendItem.label.putValue(Language.GERMAN, R.string.legend_dead_de);
    legendItem.label.putValue(Language.ENGLISH, R.string.legend_dead_en);
    
    // **define the placemarks
    
    layers = new OverlayLayerList();
    // overlayLayer is reassigned at each addLayer call. Every addPoint that follows goes into the
    // most recently created layer, so the position of a point block decides which layer it belongs
    // to.
    OverlayLayer overlayLayer;
    // pointSections holds the SectionList returned by the latest addPoint. In the two-language
    // blocks, both addSection calls are made on it before the next point replaces it.
    SectionList pointSections;
    // In every two-language block below, sectionList is created with GERMAN and sectionMap with
    // ENGLISH. Keeping that pairing matters, because each German item is added to sectionList and
    // each English item to sectionMap.
    ContentSection sectionList;
    ContentSection sectionMap;
    // sections of an earlier placemark whose items are also shown at a later one
    ContentSection sharedSectionList;
    // sharedSectionMap is only set and used for the P 16 and P 17 pair. The later sharing blocks
    // have German sections only and use sharedSectionList alone.
    ContentSection sharedSectionMap;
    
    // **Pobershau 1
    overlayLayer = layers.addLayer("Pobershau 1", deadIcons);
    // addPoint takes a name, two doubles given in the same order as the MapCenter arguments (the
    // 50.x value first, then the 13.x value), an icon set, a boolean and an int. Each
    // parenthesised addSection line stores the new section and gives it its title item in one
    // statement.
    pointSections = overlayLayer.addPoint("P 1", 50.63708, 13.21655, redIcons, true, 465237306);
    (sectionList = pointSections.addSection(Language.GERMAN)).addItem(ElementType.TITLE, R.string.placemark_p_1_title_de);
    (sectionMap = pointSections.addSection(Language.ENGLISH)).addItem(ElementType.TITLE, R.string.placemark_p_1_title_en);
    // Text items are created separately for each language, each with its own string id. So unlike
    // images, a text item is never passed from one section to another within the same point.
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_1_text_1_de);
    sectionMap.addItem(ElementType.TEXT, R.string.placemark_p_1_text_1_en);
    
    pointSections = overlayLayer.addPoint("P 2", 50.63708, 13.21688, specialIcons, true, 399612186);
    (sectionList = pointSections.addSection(Language.GERMAN)).addItem(ElementType.TITLE, R.string.placemark_p_2_title_de);
    (sectionMap = pointSections.addSection(Language.ENGLISH)).addItem(ElementType.TITLE, R.string.placemark_p_2_title_en);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_2_text_1_de);
    sectionMap.addItem(ElementType.TEXT, R.string.placemark_p_2_text_1_en);
    // The image comes from a single addItem call on the German section. The ContentElement that
    // call returns is then passed to the English section's add, so one element serves both
    // languages.
    sectionMap.add(sectionList.addItem(ElementType.IMAGE, R.drawable.p_2_1));
    // The German and English caption calls come right after the image, so each section is given
    // title, text, image, caption in that sequence. Captions, unlike images, have one item per
    // language.
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_p_2_caption_1_de);
    sectionMap.addItem(ElementType.CAPTION, R.string.placemark_p_2_caption_1_en);
    // Repeating the image-then-two-captions pattern adds another pair. P 2 ends with three
    // image/caption pairs in each section.
    sectionMap.add(sectionList.addItem(ElementType.IMAGE, R.drawable.p_2_2));
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_p_2_caption_2_de);
    sectionMap.addItem(ElementType.CAPTION, R.string.placemark_p_2_caption_2_en);
    sectionMap.add(sectionList.addItem(ElementType.IMAGE, R.drawable.p_2_3));
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_p_2_caption_3_de);
    sectionMap.addItem(ElementType.CAPTION, R.string.placemark_p_2_caption_3_en);
    
    // P 3 is the second point in a row with specialIcons. It follows the same title, text and
    // image/caption pattern, with two pairs.
    pointSections = overlayLayer.addPoint("P 3", 50.63715, 13.21700, specialIcons, true, 530532934);
    (sectionList = pointSections.addSection(Language.GERMAN)).addItem(ElementType.TITLE, R.string.placemark_p_3_title_de);
    (sectionMap = pointSections.addSection(Language.ENGLISH)).addItem(ElementType.TITLE, R.string.placemark_p_3_title_en);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_3_text_1_de);
    sectionMap.addItem(ElementType.TEXT, R.string.placemark_p_3_text_1_en);
    sectionMap.add(sectionList.addItem(ElementType.IMAGE, R.drawable.p_3_1));
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_p_3_caption_1_de);
    sectionMap.addItem(ElementType.CAPTION, R.string.placemark_p_3_caption_1_en);
    sectionMap.add(sectionList.addItem(ElementType.IMAGE, R.drawable.p_3_2));
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_p_3_caption_2_de);
    sectionMap.addItem(ElementType.CAPTION, R.string.placemark_p_3_caption_2_en);
    
    // P 4 uses yellowIcons and has only a title and a text in each language, with no image.
    pointSections = overlayLayer.addPoint("P 4", 50.63687, 13.21738, yellowIcons, true, 780396152);
    (sectionList = pointSections.addSection(Language.GERMAN)).addItem(ElementType.TITLE, R.string.placemark_p_4_title_de);
    (sectionMap = pointSections.addSection(Language.ENGLISH)).addItem(ElementType.TITLE, R.string.placemark_p_4_title_en);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_4_text_1_de);
    sectionMap.addItem(ElementType.TEXT, R.string.placemark_p_4_text_1_en);
    
    // P 5 is the first point with greenIcons. It also has only title and text in both languages.
    pointSections = overlayLayer.addPoint("P 5", 50.63675, 13.21654, greenIcons, true, 972931761);
    (sectionList = pointSections.addSection(Language.GERMAN)).addItem(ElementType.TITLE, R.string.placemark_p_5_title_de);
    (sectionMap = pointSections.addSection(Language.ENGLISH)).addItem(ElementType.TITLE, R.string.placemark_p_5_title_en);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_5_text_1_de);
    sectionMap.addItem(ElementType.TEXT, R.string.placemark_p_5_text_1_en);

    pointSections = overlayLayer.addPoint("P 6", 50.63719, 13.21641, greenIcons, true, 896800036);
    (sectionList = pointSections.addSection(Language.GERMAN)).addItem(ElementType.TITLE, R.string.placemark_p_6_title_de);
    (sectionMap = pointSections.addSection(Language.ENGLISH)).addItem(ElementType.TITLE, R.string.placemark_p_6_title_en);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_6_text_1_de);
    sectionMap.addItem(ElementType.TEXT, R.string.placemark_p_6_text_1_en);
    
    // P 7 has one image/caption pair. As before, one image element goes to both sections and the
    // captions are created per language.
    pointSections = overlayLayer.addPoint("P 7", 50.63838, 13.21812, redIcons, true, 686258690);
    (sectionList = pointSections.addSection(Language.GERMAN)).addItem(ElementType.TITLE, R.string.placemark_p_7_title_de);
    (sectionMap = pointSections.addSection(Language.ENGLISH)).addItem(ElementType.TITLE, R.string.placemark_p_7_title_en);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_7_text_1_de);
    sectionMap.addItem(ElementType.TEXT, R.string.placemark_p_7_text_1_en);
    sectionMap.add(sectionList.addItem(ElementType.IMAGE, R.drawable.p_7_1));
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_p_7_caption_1_de);
    sectionMap.addItem(ElementType.CAPTION, R.string.placemark_p_7_caption_1_en);
    
    // P 8 uses deadIcons, the same set the layer itself was given, and has one image/caption pair.
    pointSections = overlayLayer.addPoint("P 8", 50.63939, 13.21819, deadIcons, true, 883882571);
    (sectionList = pointSections.addSection(Language.GERMAN)).addItem(ElementType.TITLE, R.string.placemark_p_8_title_de);
    (sectionMap = pointSections.addSection(Language.ENGLISH)).addItem(ElementType.TITLE, R.string.placemark_p_8_title_en);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_8_text_1_de);
    sectionMap.addItem(ElementType.TEXT, R.string.placemark_p_8_text_1_en);
    sectionMap.add(sectionList.addItem(ElementType.IMAGE, R.drawable.p_8_1));
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_p_8_caption_1_de);
    sectionMap.addItem(ElementType.CAPTION, R.string.placemark_p_8_caption_1_en);
    
    // P 9 and P 10 sit close together and each has only title and text, with red and green icons
    // respectively.
    pointSections = overlayLayer.addPoint("P 9", 50.63951, 13.21889, redIcons, true, 790314837);
    (sectionList = pointSections.addSection(Language.GERMAN)).addItem(ElementType.TITLE, R.string.placemark_p_9_title_de);
    (sectionMap = pointSections.addSection(Language.ENGLISH)).addItem(ElementType.TITLE, R.string.placemark_p_9_title_en);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_9_text_1_de);
    sectionMap.addItem(ElementType.TEXT, R.string.placemark_p_9_text_1_en);
    
    pointSections = overlayLayer.addPoint("P 10", 50.63984, 13.21891, greenIcons, true, 261557789);
    (sectionList = pointSections.addSection(Language.GERMAN)).addItem(ElementType.TITLE, R.string.placemark_p_10_title_de);
    (sectionMap = pointSections.addSection(Language.ENGLISH)).addItem(ElementType.TITLE, R.string.placemark_p_10_title_en);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_10_text_1_de);
    sectionMap.addItem(ElementType.TEXT, R.string.placemark_p_10_text_1_en);
    
    pointSections = overlayLayer.addPoint("P 11", 50.64007, 13.21884, greenIcons, true, 917072172);
    (sectionList = pointSections.addSection(Language.GERMAN)).addItem(ElementType.TITLE, R.string.placemark_p_11_title_de);
    (sectionMap = pointSections.addSection(Language.ENGLISH)).addItem(ElementType.TITLE, R.string.placemark_p_11_title_en);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_11_text_1_de);
    sectionMap.addItem(ElementType.TEXT, R.string.placemark_p_11_text_1_en);
    // P 11 receives two image/caption pairs. Each image is passed from the German section to the
    // English one right after it is added.
    sectionMap.add(sectionList.addItem(ElementType.IMAGE, R.drawable.p_11_1));
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_p_11_caption_1_de);
    sectionMap.addItem(ElementType.CAPTION, R.string.placemark_p_11_caption_1_en);
    sectionMap.add(sectionList.addItem(ElementType.IMAGE, R.drawable.p_11_2));
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_p_11_caption_2_de);
    sectionMap.addItem(ElementType.CAPTION, R.string.placemark_p_11_caption_2_en);
    
    pointSections = overlayLayer.addPoint("P 12", 50.64071, 13.21858, greenIcons, true, 288486236);
    (sectionList = pointSections.addSection(Language.GERMAN)).addItem(ElementType.TITLE, R.string.placemark_p_12_title_de);
    (sectionMap = pointSections.addSection(Language.ENGLISH)).addItem(ElementType.TITLE, R.string.placemark_p_12_title_en);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_12_text_1_de);
    sectionMap.addItem(ElementType.TEXT, R.string.placemark_p_12_text_1_en);
    
    // P 13 uses specialIcons and has one image/caption pair in addition to its title and text.
    pointSections = overlayLayer.addPoint("P 13", 50.63983, 13.21849, specialIcons, true, 587061932);
    (sectionList = pointSections.addSection(Language.GERMAN)).addItem(ElementType.TITLE, R.string.placemark_p_13_title_de);
    (sectionMap = pointSections.addSection(Language.ENGLISH)).addItem(ElementType.TITLE, R.string.placemark_p_13_title_en);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_13_text_1_de);
    sectionMap.addItem(ElementType.TEXT, R.string.placemark_p_13_text_1_en);
    sectionMap.add(sectionList.addItem(ElementType.IMAGE, R.drawable.p_13_1));
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_p_13_caption_1_de);
    sectionMap.addItem(ElementType.CAPTION, R.string.placemark_p_13_caption_1_en);
    
    // P 14's int argument is shorter than most of its neighbours'. It is passed to addPoint as
    // written, like every other literal there.
    pointSections = overlayLayer.addPoint("P 14", 50.64054, 13.21792, redIcons, true, 26946607);
    (sectionList = pointSections.addSection(Language.GERMAN)).addItem(ElementType.TITLE, R.string.placemark_p_14_title_de);
    (sectionMap = pointSections.addSection(Language.ENGLISH)).addItem(ElementType.TITLE, R.string.placemark_p_14_title_en);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_14_text_1_de);
    sectionMap.addItem(ElementType.TEXT, R.string.placemark_p_14_text_1_en);
    
    pointSections = overlayLayer.addPoint("P 15", 50.64072, 13.21761, greenIcons, true, 855712309);
    (sectionList = pointSections.addSection(Language.GERMAN)).addItem(ElementType.TITLE, R.string.placemark_p_15_title_de);
    (sectionMap = pointSections.addSection(Language.ENGLISH)).addItem(ElementType.TITLE, R.string.placemark_p_15_title_en);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_15_text_1_de);
    sectionMap.addItem(ElementType.TEXT, R.string.placemark_p_15_text_1_en);
    sectionMap.add(sectionList.addItem(ElementType.IMAGE, R.drawable.p_15_1));
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_p_15_caption_1_de);
    sectionMap.addItem(ElementType.CAPTION, R.string.placemark_p_15_caption_1_en);
    
    // P 16 receives only its two titles here. Its text, image and caption are all added inside the
    // P 17 block that follows.
    pointSections = overlayLayer.addPoint("P 16", 50.63742, 13.21603, redIcons, true, 113824435);
    (sectionList = pointSections.addSection(Language.GERMAN)).addItem(ElementType.TITLE, R.string.placemark_p_16_title_de);
    (sectionMap = pointSections.addSection(Language.ENGLISH)).addItem(ElementType.TITLE, R.string.placemark_p_16_title_en);
    
    // sectionList and sectionMap are about to be reassigned for P 17, so P 16's German and English
    // sections are kept here. Without this, P 16's sections would no longer be reachable to
    // receive their remaining items.
    sharedSectionList = sectionList;
    sharedSectionMap = sectionMap;
    pointSections = overlayLayer.addPoint("P 17", 50.63696, 13.21455, greenIcons, true, 239514769);
    (sectionList = pointSections.addSection(Language.GERMAN)).addItem(ElementType.TITLE, R.string.placemark_p_17_title_de);
    (sectionMap = pointSections.addSection(Language.ENGLISH)).addItem(ElementType.TITLE, R.string.placemark_p_17_title_en);
    // addItem puts the P 16 text into P 16's German section, and the returned element is passed to
    // P 17's German section. The next line does the same for English. In both points, this text
    // comes right after the point's own title.
    sectionList.add(sharedSectionList.addItem(ElementType.TEXT, R.string.placemark_p_16_text_1_de));
    sectionMap.add(sharedSectionMap.addItem(ElementType.TEXT, R.string.placemark_p_16_text_1_en));
    // The image element is kept in a variable because it goes to four sections. It enters P 16
    // German through addItem, then P 17 German, P 16 English and P 17 English through add, in that
    // order.
    ContentElement contentElement = sharedSectionList.addItem(ElementType.IMAGE, R.drawable.p_16_1);
    sectionList.add(contentElement);
    sharedSectionMap.add(contentElement);
    sectionMap.add(contentElement);
    // The captions follow the same pattern as the text: one caption per language, each passed from
    // P 16 to P 17. Both English sections receive the image before this caption, so the
    // image-then-caption order holds in all four sections.
    sectionList.add(sharedSectionList.addItem(ElementType.CAPTION, R.string.placemark_p_16_caption_1_de));
    sectionMap.add(sharedSectionMap.addItem(ElementType.CAPTION, R.string.placemark_p_16_caption_1_en));

    // From P 18 on, the blocks return to one point per sectionList and sectionMap pair. Nothing
    // below reads sharedSectionMap again.
    pointSections = overlayLayer.addPoint("P 18", 50.63612, 13.21341, redIcons, true, 225077383);
    (sectionList = pointSections.addSection(Language.GERMAN)).addItem(ElementType.TITLE, R.string.placemark_p_18_title_de);
    (sectionMap = pointSections.addSection(Language.ENGLISH)).addItem(ElementType.TITLE, R.string.placemark_p_18_title_en);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_18_text_1_de);
    sectionMap.addItem(ElementType.TEXT, R.string.placemark_p_18_text_1_en);
    
    pointSections = overlayLayer.addPoint("P 19", 50.63611, 13.21446, greenIcons, true, 459179131);
    (sectionList = pointSections.addSection(Language.GERMAN)).addItem(ElementType.TITLE, R.string.placemark_p_19_title_de);
    (sectionMap = pointSections.addSection(Language.ENGLISH)).addItem(ElementType.TITLE, R.string.placemark_p_19_title_en);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_19_text_1_de);
    sectionMap.addItem(ElementType.TEXT, R.string.placemark_p_19_text_1_en);
    
    pointSections = overlayLayer.addPoint("P 20", 50.63519, 13.21348, greenIcons, true, 150716491);
    (sectionList = pointSections.addSection(Language.GERMAN)).addItem(ElementType.TITLE, R.string.placemark_p_20_title_de);
    (sectionMap = pointSections.addSection(Language.ENGLISH)).addItem(ElementType.TITLE, R.string.placemark_p_20_title_en);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_20_text_1_de);
    sectionMap.addItem(ElementType.TEXT, R.string.placemark_p_20_text_1_en);
    sectionMap.add(sectionList.addItem(ElementType.IMAGE, R.drawable.p_20_1));
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_p_20_caption_1_de);
    sectionMap.addItem(ElementType.CAPTION, R.string.placemark_p_20_caption_1_en);
    
    // P 21 and P 20 each have one image/caption pair, and both use greenIcons.
    pointSections = overlayLayer.addPoint("P 21", 50.63316, 13.21106, greenIcons, true, 445172195);
    (sectionList = pointSections.addSection(Language.GERMAN)).addItem(ElementType.TITLE, R.string.placemark_p_21_title_de);
    (sectionMap = pointSections.addSection(Language.ENGLISH)).addItem(ElementType.TITLE, R.string.placemark_p_21_title_en);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_21_text_1_de);
    sectionMap.addItem(ElementType.TEXT, R.string.placemark_p_21_text_1_en);
    sectionMap.add(sectionList.addItem(ElementType.IMAGE, R.drawable.p_21_1));
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_p_21_caption_1_de);
    sectionMap.addItem(ElementType.CAPTION, R.string.placemark_p_21_caption_1_en);
    
    pointSections = overlayLayer.addPoint("P 22", 50.63356, 13.21026, redIcons, true, 911992969);
    (sectionList = pointSections.addSection(Language.GERMAN)).addItem(ElementType.TITLE, R.string.placemark_p_22_title_de);
    (sectionMap = pointSections.addSection(Language.ENGLISH)).addItem(ElementType.TITLE, R.string.placemark_p_22_title_en);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_22_text_1_de);
    sectionMap.addItem(ElementType.TEXT, R.string.placemark_p_22_text_1_en);
    
    pointSections = overlayLayer.addPoint("P 23", 50.63207, 13.20924, greenIcons, true, 834260338);
    (sectionList = pointSections.addSection(Language.GERMAN)).addItem(ElementType.TITLE, R.string.placemark_p_23_title_de);
    (sectionMap = pointSections.addSection(Language.ENGLISH)).addItem(ElementType.TITLE, R.string.placemark_p_23_title_en);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_23_text_1_de);
    sectionMap.addItem(ElementType.TEXT, R.string.placemark_p_23_text_1_en);
    
    pointSections = overlayLayer.addPoint("P 24", 50.63035, 13.20828, greenIcons, true, 71307544);
    (sectionList = pointSections.addSection(Language.GERMAN)).addItem(ElementType.TITLE, R.string.placemark_p_24_title_de);
    (sectionMap = pointSections.addSection(Language.ENGLISH)).addItem(ElementType.TITLE, R.string.placemark_p_24_title_en);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_24_text_1_de);
    sectionMap.addItem(ElementType.TEXT, R.string.placemark_p_24_text_1_en);
    
    // P 25 has one image/caption pair. P 26, which follows, has only title and text.
    pointSections = overlayLayer.addPoint("P 25", 50.62985, 13.20684, greenIcons, true, 625016388);
    (sectionList = pointSections.addSection(Language.GERMAN)).addItem(ElementType.TITLE, R.string.placemark_p_25_title_de);
    (sectionMap = pointSections.addSection(Language.ENGLISH)).addItem(ElementType.TITLE, R.string.placemark_p_25_title_en);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_25_text_1_de);
    sectionMap.addItem(ElementType.TEXT, R.string.placemark_p_25_text_1_en);
    sectionMap.add(sectionList.addItem(ElementType.IMAGE, R.drawable.p_25_1));
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_p_25_caption_1_de);
    sectionMap.addItem(ElementType.CAPTION, R.string.placemark_p_25_caption_1_en);
    
    pointSections = overlayLayer.addPoint("P 26", 50.62994, 13.20654, redIcons, true, 378475413);
    (sectionList = pointSections.addSection(Language.GERMAN)).addItem(ElementType.TITLE, R.string.placemark_p_26_title_de);
    (sectionMap = pointSections.addSection(Language.ENGLISH)).addItem(ElementType.TITLE, R.string.placemark_p_26_title_en);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_26_text_1_de);
    sectionMap.addItem(ElementType.TEXT, R.string.placemark_p_26_text_1_en);
    
    pointSections = overlayLayer.addPoint("P 27", 50.63059, 13.20627, redIcons, true, 650728903);
    (sectionList = pointSections.addSection(Language.GERMAN)).addItem(ElementType.TITLE, R.string.placemark_p_27_title_de);
    (sectionMap = pointSections.addSection(Language.ENGLISH)).addItem(ElementType.TITLE, R.string.placemark_p_27_title_en);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_27_text_1_de);
    sectionMap.addItem(ElementType.TEXT, R.string.placemark_p_27_text_1_en);
    sectionMap.add(sectionList.addItem(ElementType.IMAGE, R.drawable.p_27_1));
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_p_27_caption_1_de);
    sectionMap.addItem(ElementType.CAPTION, R.string.placemark_p_27_caption_1_en);
    
    pointSections = overlayLayer.addPoint("P 28", 50.62800, 13.20813, redIcons, true, 549173107);
    (sectionList = pointSections.addSection(Language.GERMAN)).addItem(ElementType.TITLE, R.string.placemark_p_28_title_de);
    (sectionMap = pointSections.addSection(Language.ENGLISH)).addItem(ElementType.TITLE, R.string.placemark_p_28_title_en);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_28_text_1_de);
    sectionMap.addItem(ElementType.TEXT, R.string.placemark_p_28_text_1_en);

    // P 29 and P 30 use yellowIcons and carry only title and text in both languages.
    pointSections = overlayLayer.addPoint("P 29", 50.62366, 13.20275, yellowIcons, true, 397108967);
    (sectionList = pointSections.addSection(Language.GERMAN)).addItem(ElementType.TITLE, R.string.placemark_p_29_title_de);
    (sectionMap = pointSections.addSection(Language.ENGLISH)).addItem(ElementType.TITLE, R.string.placemark_p_29_title_en);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_29_text_1_de);
    sectionMap.addItem(ElementType.TEXT, R.string.placemark_p_29_text_1_en);
    
    pointSections = overlayLayer.addPoint("P 30", 50.61533, 13.19823, yellowIcons, true, 249363886);
    (sectionList = pointSections.addSection(Language.GERMAN)).addItem(ElementType.TITLE, R.string.placemark_p_30_title_de);
    (sectionMap = pointSections.addSection(Language.ENGLISH)).addItem(ElementType.TITLE, R.string.placemark_p_30_title_en);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_30_text_1_de);
    sectionMap.addItem(ElementType.TEXT, R.string.placemark_p_30_text_1_en);
    
    // P 31's sections are created empty, without the usual title, because they are handed to P 32
    // first. The title and content are added further down.
    pointSections = overlayLayer.addPoint("P 31", 50.61796, 13.19625, redIcons, true, 878285426);
    sectionList = pointSections.addSection(Language.GERMAN);
    sectionMap = pointSections.addSection(Language.ENGLISH);
    // pointSections now refers to P 32's SectionList. P 31's sections stay reachable through
    // sectionList and sectionMap, which are not reassigned here.
    pointSections = overlayLayer.addPoint("P 32", 50.62262, 13.19957, redIcons, true, 450532398);
    // P 32 gets no sections of its own. It is given P 31's two section objects, and only after
    // that are any items added to those objects. It receives no title of its own either; only the
    // P 31 title ids are added.
    pointSections.add(sectionList); pointSections.add(sectionMap);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_31_title_de);
    sectionMap.addItem(ElementType.TITLE, R.string.placemark_p_31_title_en);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_31_text_1_de);
    sectionMap.addItem(ElementType.TEXT, R.string.placemark_p_31_text_1_en);
    // The items below are added to the two section objects that were also passed to P 32. The two
    // image/caption pairs follow the usual shared-image, per-language-caption pattern.
    sectionMap.add(sectionList.addItem(ElementType.IMAGE, R.drawable.p_31_1));
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_p_31_caption_1_de);
    sectionMap.addItem(ElementType.CAPTION, R.string.placemark_p_31_caption_1_en);
    sectionMap.add(sectionList.addItem(ElementType.IMAGE, R.drawable.p_31_2));
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_p_31_caption_2_de);
    sectionMap.addItem(ElementType.CAPTION, R.string.placemark_p_31_caption_2_en);
    
    // P 33 starts a new pair of sections again, so the P 31 sections are no longer referenced
    // after this point.
    pointSections = overlayLayer.addPoint("P 33", 50.62998, 13.20381, greenIcons, true, 855073707);
    (sectionList = pointSections.addSection(Language.GERMAN)).addItem(ElementType.TITLE, R.string.placemark_p_33_title_de);
    (sectionMap = pointSections.addSection(Language.ENGLISH)).addItem(ElementType.TITLE, R.string.placemark_p_33_title_en);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_33_text_1_de);
    sectionMap.addItem(ElementType.TEXT, R.string.placemark_p_33_text_1_en);

    pointSections = overlayLayer.addPoint("P 34", 50.63299, 13.20557, yellowIcons, true, 642069785);
    (sectionList = pointSections.addSection(Language.GERMAN)).addItem(ElementType.TITLE, R.string.placemark_p_34_title_de);
    (sectionMap = pointSections.addSection(Language.ENGLISH)).addItem(ElementType.TITLE, R.string.placemark_p_34_title_en);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_34_text_1_de);
    sectionMap.addItem(ElementType.TEXT, R.string.placemark_p_34_text_1_en);
    
    // P 35 uses specialIcons and has one image/caption pair.
    pointSections = overlayLayer.addPoint("P 35", 50.63679, 13.21238, specialIcons, true, 490368980);
    (sectionList = pointSections.addSection(Language.GERMAN)).addItem(ElementType.TITLE, R.string.placemark_p_35_title_de);
    (sectionMap = pointSections.addSection(Language.ENGLISH)).addItem(ElementType.TITLE, R.string.placemark_p_35_title_en);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_35_text_1_de);
    sectionMap.addItem(ElementType.TEXT, R.string.placemark_p_35_text_1_en);
    sectionMap.add(sectionList.addItem(ElementType.IMAGE, R.drawable.p_35_1));
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_p_35_caption_1_de);
    sectionMap.addItem(ElementType.CAPTION, R.string.placemark_p_35_caption_1_en);
    
    pointSections = overlayLayer.addPoint("P 36", 50.63975, 13.21037, yellowIcons, true, 287666554);
    (sectionList = pointSections.addSection(Language.GERMAN)).addItem(ElementType.TITLE, R.string.placemark_p_36_title_de);
    (sectionMap = pointSections.addSection(Language.ENGLISH)).addItem(ElementType.TITLE, R.string.placemark_p_36_title_en);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_36_text_1_de);
    sectionMap.addItem(ElementType.TEXT, R.string.placemark_p_36_text_1_en);
    
    pointSections = overlayLayer.addPoint("P 37", 50.64325, 13.20808, yellowIcons, true, 972808110);
    (sectionList = pointSections.addSection(Language.GERMAN)).addItem(ElementType.TITLE, R.string.placemark_p_37_title_de);
    (sectionMap = pointSections.addSection(Language.ENGLISH)).addItem(ElementType.TITLE, R.string.placemark_p_37_title_en);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_37_text_1_de);
    sectionMap.addItem(ElementType.TEXT, R.string.placemark_p_37_text_1_en);
   
    // P 38 has one image/caption pair in both languages. P 39, next, uses deadIcons and
    // coordinates written with six decimals, which are taken as plain double literals.
    pointSections = overlayLayer.addPoint("P 38", 50.64447, 13.21091, greenIcons, true, 153637570);
    (sectionList = pointSections.addSection(Language.GERMAN)).addItem(ElementType.TITLE, R.string.placemark_p_38_title_de);
    (sectionMap = pointSections.addSection(Language.ENGLISH)).addItem(ElementType.TITLE, R.string.placemark_p_38_title_en);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_38_text_1_de);
    sectionMap.addItem(ElementType.TEXT, R.string.placemark_p_38_text_1_en);
    sectionMap.add(sectionList.addItem(ElementType.IMAGE, R.drawable.p_38_1));
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_p_38_caption_1_de);
    sectionMap.addItem(ElementType.CAPTION, R.string.placemark_p_38_caption_1_en);

    pointSections = overlayLayer.addPoint("P 39", 50.645299, 13.210192, deadIcons, true, 442825665);
    (sectionList = pointSections.addSection(Language.GERMAN)).addItem(ElementType.TITLE, R.string.placemark_p_39_title_de);
    (sectionMap = pointSections.addSection(Language.ENGLISH)).addItem(ElementType.TITLE, R.string.placemark_p_39_title_en);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_39_text_1_de);
    sectionMap.addItem(ElementType.TEXT, R.string.placemark_p_39_text_1_en);
    
    // P 40 is the last point of this layer with both a German and an English section.
    pointSections = overlayLayer.addPoint("P 40", 50.64590, 13.21061, greenIcons, true, 465908514);
    (sectionList = pointSections.addSection(Language.GERMAN)).addItem(ElementType.TITLE, R.string.placemark_p_40_title_de);
    (sectionMap = pointSections.addSection(Language.ENGLISH)).addItem(ElementType.TITLE, R.string.placemark_p_40_title_en);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_40_text_1_de);
    sectionMap.addItem(ElementType.TEXT, R.string.placemark_p_40_text_1_en);
    
    // From P 41 on, each point receives only a GERMAN section, and the SectionList from addPoint
    // is not kept. In these blocks, resource names put de before the part (for example
    // placemark_p_41_de_title), whereas the two-language points put the language last.
    sectionList = overlayLayer.addPoint("P 41", 50.64663, 13.20979, greenIcons, true, 714593806).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_41_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_41_de_text_1);
    // With only one section, the image is added through addItem alone; there is no second section
    // to pass it to.
    sectionList.addItem(ElementType.IMAGE, R.drawable.p_41_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_p_41_de_caption_1);
    
    sectionList = overlayLayer.addPoint("P 42", 50.64546, 13.21134, redIcons, true, 955556881).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_42_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_42_de_text_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.p_42_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_p_42_de_caption_1);
    
    // P 43 closes the first layer with title and text only. The next addLayer call starts a new
    // layer for the following points.
    sectionList = overlayLayer.addPoint("P 43", 50.64332, 13.21683, redIcons, true, 559056715).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_43_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_43_de_text_1);
    
    
    
    // **Pobershau 2
    overlayLayer = layers.addLayer("Pobershau 2", deadIcons);
    // Points from here go into the Pobershau 2 layer until the next addLayer call. The first layer
    // holds P 1 to P 43, and numbering continues with P 44 rather than restarting.
    sectionList = overlayLayer.addPoint("P 44", 50.63611, 13.21633, greenIcons, true, 517631936).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_44_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_44_de_text_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.p_44_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_p_44_de_caption_1);
    
    sectionList = overlayLayer.addPoint("P 45", 50.63634, 13.21659, greenIcons, true, 768087544).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_45_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_45_de_text_1);
    
    sectionList = overlayLayer.addPoint("P 46", 50.63655, 13.21702, greenIcons, true, 411314568).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_46_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_46_de_text_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.p_46_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_p_46_de_caption_1);
    
    sectionList = overlayLayer.addPoint("P 47", 50.63719, 13.21795, greenIcons, true, 144584581).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_47_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_47_de_text_1);
    
    // P 48 has coordinates very close to P 47's (13.21798 against 13.21795). It is still a
    // separate point with its own icon set and section.
    sectionList = overlayLayer.addPoint("P 48", 50.63717, 13.21798, redIcons, true, 725499597).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_48_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_48_de_text_1);
    
    sectionList = overlayLayer.addPoint("P 49", 50.63738, 13.21837, greenIcons, true, 941327996).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_49_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_49_de_text_1);
    
    sectionList = overlayLayer.addPoint("P 50", 50.63743, 13.21874, yellowIcons, true, 180423002).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_50_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_50_de_text_1);
    
    // P 51 uses deadIcons, like P 8 and P 39 in the first layer.
    sectionList = overlayLayer.addPoint("P 51", 50.63764, 13.21955, deadIcons, true, 861934715).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_51_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_51_de_text_1);
    
    sectionList = overlayLayer.addPoint("P 52", 50.64043, 13.22020, greenIcons, true, 350413384).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_52_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_52_de_text_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.p_52_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_p_52_de_caption_1);
    
    sectionList = overlayLayer.addPoint("P 53", 50.63783, 13.22022, yellowIcons, true, 550171438).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_53_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_53_de_text_1);
    
    sectionList = overlayLayer.addPoint("P 54", 50.63686, 13.22174, greenIcons, true, 713964083).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_54_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_54_de_text_1);
    
    sectionList = overlayLayer.addPoint("P 55", 50.63756, 13.22186, yellowIcons, true, 962683269).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_55_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_55_de_text_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.p_55_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_p_55_de_caption_1);
    // A second image/caption pair is added to the same section, so P 55 ends with two pairs after
    // its text.
    sectionList.addItem(ElementType.IMAGE, R.drawable.p_55_2);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_p_55_de_caption_2);
    
    sectionList = overlayLayer.addPoint("P 56", 50.63464, 13.22375, greenIcons, true, 211273247).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_56_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_56_de_text_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.p_56_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_p_56_de_caption_1);
    
    sectionList = overlayLayer.addPoint("P 57", 50.63367, 13.22390, greenIcons, true, 709866938).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_57_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_57_de_text_1);
    
    sectionList = overlayLayer.addPoint("P 58", 50.63412, 13.22173, redIcons, true, 862580705).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_58_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_58_de_text_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.p_58_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_p_58_de_caption_1);
    
    sectionList = overlayLayer.addPoint("P 59", 50.63401, 13.22114, redIcons, true, 479979220).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_59_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_59_de_text_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.p_59_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_p_59_de_caption_1);
    
    // P 60 is the last point of Pobershau 2 and has title and text only.
    sectionList = overlayLayer.addPoint("P 60", 50.63437, 13.22004, yellowIcons, true, 992467756).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_60_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_60_de_text_1);
    
    
    
    // **Pobershau 3
    overlayLayer = layers.addLayer("Pobershau 3", deadIcons);
    // Points from here go into the Pobershau 3 layer, numbered P 61 to P 79.
    sectionList = overlayLayer.addPoint("P 61", 50.64206, 13.22426, yellowIcons, true, 829645053).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_61_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_61_de_text_1);
    
    sectionList = overlayLayer.addPoint("P 62", 50.64273, 13.22852, redIcons, true, 811889310).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_62_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_62_de_text_1);
    
    sectionList = overlayLayer.addPoint("P 63", 50.64288, 13.23061, greenIcons, true, 445559556).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_63_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_63_de_text_1);
    
    sectionList = overlayLayer.addPoint("P 64", 50.64564, 13.22484, redIcons, true, 77301828).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_64_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_64_de_text_1);
    
    sectionList = overlayLayer.addPoint("P 65", 50.64262, 13.23409, yellowIcons, true, 72400498).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_65_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_65_de_text_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.p_65_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_p_65_de_caption_1);
    
    sectionList = overlayLayer.addPoint("P 66", 50.64128, 13.23541, greenIcons, true, 633482683).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_66_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_66_de_text_1);
    // P 66 gets two image/caption pairs, added in sequence after its text.
    sectionList.addItem(ElementType.IMAGE, R.drawable.p_66_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_p_66_de_caption_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.p_66_2);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_p_66_de_caption_2);
    
    sectionList = overlayLayer.addPoint("P 67", 50.63988, 13.23547, greenIcons, true, 73916240).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_67_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_67_de_text_1);
    
    sectionList = overlayLayer.addPoint("P 68", 50.63921, 13.23607, greenIcons, true, 304406509).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_68_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_68_de_text_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.p_68_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_p_68_de_caption_1);
    
    sectionList = overlayLayer.addPoint("P 69", 50.63915, 13.23638, greenIcons, true, 613672452).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_69_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_69_de_text_1);
    
    sectionList = overlayLayer.addPoint("P 70", 50.63901, 13.23749, greenIcons, true, 967129547).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_70_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_70_de_text_1);
    
    sectionList = overlayLayer.addPoint("P 71", 50.64122, 13.23729, greenIcons, true, 972901375).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_71_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_71_de_text_1);
    // P 71 receives three image/caption pairs, the most of any German-only point in this layer.
    sectionList.addItem(ElementType.IMAGE, R.drawable.p_71_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_p_71_de_caption_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.p_71_2);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_p_71_de_caption_2);
    sectionList.addItem(ElementType.IMAGE, R.drawable.p_71_3);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_p_71_de_caption_3);
    
    // P 72 has two image/caption pairs. Its second value, 13.24167, is passed in the same position
    // as for the other points.
    sectionList = overlayLayer.addPoint("P 72", 50.63990, 13.24167, greenIcons, true, 466946782).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_72_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_72_de_text_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.p_72_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_p_72_de_caption_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.p_72_2);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_p_72_de_caption_2);
    
    sectionList = overlayLayer.addPoint("P 73", 50.63612, 13.24554, greenIcons, true, 889259305).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_73_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_73_de_text_1);
    
    sectionList = overlayLayer.addPoint("P 74", 50.63645, 13.24202, yellowIcons, true, 303516176).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_74_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_74_de_text_1);
    
    sectionList = overlayLayer.addPoint("P 75", 50.63734, 13.23572, redIcons, true, 959567589).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_75_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_75_de_text_1);
    
    sectionList = overlayLayer.addPoint("P 76", 50.63574, 13.23586, greenIcons, true, 106382112).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_76_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_76_de_text_1);
    
    sectionList = overlayLayer.addPoint("P 77", 50.63439, 13.23284, yellowIcons, true, 920862117).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_77_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_77_de_text_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.p_77_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_p_77_de_caption_1);
    
    sectionList = overlayLayer.addPoint("P 78", 50.63984, 13.23060, yellowIcons, true, 927970468).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_78_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_78_de_text_1);
    
    // P 79 closes Pobershau 3 with title and text only.
    sectionList = overlayLayer.addPoint("P 79", 50.64015, 13.23003, redIcons, true, 666141462).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_79_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_79_de_text_1);
    
    
    
    // **Pobershau 4
    overlayLayer = layers.addLayer("Pobershau 4", deadIcons);
    // Points from here go into the Pobershau 4 layer, numbered P 80 to P 88.
    sectionList = overlayLayer.addPoint("P 80", 50.63088, 13.21138, greenIcons, true, 219299763).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_80_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_80_de_text_1);
    
    // P 81 receives only its title here. Its text is added in the P 82 block.
    sectionList = overlayLayer.addPoint("P 81", 50.63005, 13.21273, redIcons, true, 949943238).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_81_de_title);
    
    // P 81's German section is kept before sectionList is reassigned for P 82. Otherwise the P 81
    // text in the next block would have no section to go into.
    sharedSectionList = sectionList;
    sectionList = overlayLayer.addPoint("P 82", 50.63041, 13.21209, greenIcons, true, 176707950).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_82_de_title);
    // The P 81 text is added to P 81's section, and the returned element is passed to P 82's
    // section, where it follows P 82's title. P 82 has no text item of its own.
    sectionList.add(sharedSectionList.addItem(ElementType.TEXT, R.string.placemark_p_81_de_text_1));
    
    sectionList = overlayLayer.addPoint("P 83", 50.62918, 13.21616, redIcons, true, 392188171).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_83_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_83_de_text_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.p_83_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_p_83_de_caption_1);
    
    // P 84 to P 87 have only title and text, with a mix of red and yellow icons.
    sectionList = overlayLayer.addPoint("P 84", 50.62508, 13.22278, redIcons, true, 992489549).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_84_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_84_de_text_1);
    
    sectionList = overlayLayer.addPoint("P 85", 50.62121, 13.22388, yellowIcons, true, 108867725).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_85_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_85_de_text_1);
    
    sectionList = overlayLayer.addPoint("P 86", 50.62132, 13.22407, yellowIcons, true, 105211961).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_86_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_86_de_text_1);
    
    sectionList = overlayLayer.addPoint("P 87", 50.62244, 13.21983, redIcons, true, 130879608).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_87_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_87_de_text_1);
    
    // P 88 uses specialIcons and is the last point of Pobershau 4.
    sectionList = overlayLayer.addPoint("P 88", 50.63287, 13.23245, specialIcons, true, 563472110).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_p_88_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_p_88_de_text_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.p_88_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_p_88_de_caption_1);
    
    
    
    // **Marienberg
    overlayLayer = layers.addLayer("Marienberg", deadIcons);
    // The Marienberg layer starts here. Point names switch from P to M, string ids from
    // placemark_p_ to placemark_m_, and drawables from p_ to m_.
    sectionList = overlayLayer.addPoint("M 1", 50.66162, 13.14514, yellowIcons, true, 633316912).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_1_de_title);
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_1_de_text_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.m_1_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_m_1_de_caption_1);
    
    // M 2 uses specialIcons and gets three image/caption pairs.
    sectionList = overlayLayer.addPoint("M 2", 50.66255, 13.14428, specialIcons, true, 413406073).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_2_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_2_de_text_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.m_2_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_m_2_de_caption_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.m_2_2);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_m_2_de_caption_2);
    sectionList.addItem(ElementType.IMAGE, R.drawable.m_2_3);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_m_2_de_caption_3);
    
    // M 3 has two image/caption pairs after its title and text.
    sectionList = overlayLayer.addPoint("M 3", 50.66189, 13.15413, greenIcons, true, 779655619).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_3_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_3_de_text_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.m_3_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_m_3_de_caption_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.m_3_2);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_m_3_de_caption_2);
    
    sectionList = overlayLayer.addPoint("M 4", 50.65864, 13.15457, yellowIcons, true, 938948659).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_4_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_4_de_text_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.m_4_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_m_4_de_caption_1);
    
    sectionList = overlayLayer.addPoint("M 5", 50.65511, 13.16617, yellowIcons, true, 913408193).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_5_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_5_de_text_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.m_5_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_m_5_de_caption_1);
    
    sectionList = overlayLayer.addPoint("M 6", 50.65693, 13.17439, greenIcons, true, 444704939).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_6_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_6_de_text_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.m_6_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_m_6_de_caption_1);
    
    sectionList = overlayLayer.addPoint("M 7", 50.65718, 13.17684, redIcons, true, 964175380).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_7_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_7_de_text_1);
    
    sectionList = overlayLayer.addPoint("M 8", 50.65999, 13.17153, redIcons, true, 960073799).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_8_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_8_de_text_1);
    
    sectionList = overlayLayer.addPoint("M 9", 50.66320, 13.16754, yellowIcons, true, 179952552).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_9_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_9_de_text_1);
    
    // M 10 has three image/caption pairs, like M 2.
    sectionList = overlayLayer.addPoint("M 10", 50.66650, 13.15755, greenIcons, true, 99321522).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_10_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_10_de_text_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.m_10_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_m_10_de_caption_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.m_10_2);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_m_10_de_caption_2);
    sectionList.addItem(ElementType.IMAGE, R.drawable.m_10_3);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_m_10_de_caption_3);
    
    sectionList = overlayLayer.addPoint("M 11", 50.66625, 13.15432, yellowIcons, true, 177003742).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_11_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_11_de_text_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.m_11_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_m_11_de_caption_1);
    
    sectionList = overlayLayer.addPoint("M 12", 50.66570, 13.13500, yellowIcons, true, 690154850).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_12_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_12_de_text_1);
    
    // M 13's coordinates are written with trailing zeros, which does not change the double values
    // passed.
    sectionList = overlayLayer.addPoint("M 13", 50.666030, 13.129420, yellowIcons, true, 49872066).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_13_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_13_de_text_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.m_13_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_m_13_de_caption_1);
    
    
    
    // **Rittersberg
    overlayLayer = layers.addLayer("Rittersberg", deadIcons);
    // The Rittersberg layer continues the M numbering with M 14 instead of restarting at 1. The
    // name strings given to addPoint therefore stay distinct across layers.
    sectionList = overlayLayer.addPoint("M 14", 50.65766, 13.18357, greenIcons, true, 589371481).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_14_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_14_de_text_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.m_14_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_m_14_de_caption_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.m_14_2);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_m_14_de_caption_2);
    
    // M 15 uses specialIcons and has two image/caption pairs.
    sectionList = overlayLayer.addPoint("M 15", 50.65336, 13.18841, specialIcons, true, 994846630).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_15_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_15_de_text_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.m_15_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_m_15_de_caption_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.m_15_2);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_m_15_de_caption_2);
    
    sectionList = overlayLayer.addPoint("M 16", 50.65399, 13.19227, redIcons, true, 213894550).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_16_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_16_de_text_1);
    
    sectionList = overlayLayer.addPoint("M 17", 50.65596, 13.19579, greenIcons, true, 694701568).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_17_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_17_de_text_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.m_17_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_m_17_de_caption_1);
    
    sectionList = overlayLayer.addPoint("M 18", 50.65580, 13.19894, redIcons, true, 307863669).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_18_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_18_de_text_1);
    
    sectionList = overlayLayer.addPoint("M 19", 50.65364, 13.19981, redIcons, true, 165507671).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_19_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_19_de_text_1);
    
    // M 20 has two image/caption pairs, while its neighbours M 19 and M 22 have only title and
    // text.
    sectionList = overlayLayer.addPoint("M 20", 50.65284, 13.20273, redIcons, true, 771575046).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_20_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_20_de_text_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.m_20_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_m_20_de_caption_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.m_20_2);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_m_20_de_caption_2);
    
    sectionList = overlayLayer.addPoint("M 21", 50.65331, 13.20508, greenIcons, true, 821538243).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_21_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_21_de_text_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.m_21_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_m_21_de_caption_1);
    
    sectionList = overlayLayer.addPoint("M 22", 50.65667, 13.21030, redIcons, true, 738358220).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_22_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_22_de_text_1);
    
    sectionList = overlayLayer.addPoint("M 23", 50.65701, 13.21074, greenIcons, true, 943217248).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_23_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_23_de_text_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.m_23_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_m_23_de_caption_1);
    
    sectionList = overlayLayer.addPoint("M 24", 50.65606, 13.20598, yellowIcons, true, 992401449).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_24_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_24_de_text_1);
    
    sectionList = overlayLayer.addPoint("M 25", 50.65663, 13.19607, yellowIcons, true, 519426363).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_25_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_25_de_text_1);
    
    sectionList = overlayLayer.addPoint("M 26", 50.65595, 13.19972, redIcons, true, 415976169).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_26_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_26_de_text_1);
    
    // M 27 uses deadIcons, and its first coordinate is written with six decimals.
    sectionList = overlayLayer.addPoint("M 27", 50.659819, 13.18980, deadIcons, true, 287904513).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_27_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_27_de_text_1);
    
    sectionList = overlayLayer.addPoint("M 28", 50.65798, 13.18723, greenIcons, true, 168043892).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_28_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_28_de_text_1);
    
    
    
    // **Niederlauterstein
    overlayLayer = layers.addLayer("Niederlauterstein", deadIcons);
    // The Niederlauterstein layer holds only M 29 and M 30. M 29's first coordinate is written
    // with three decimals.
    sectionList = overlayLayer.addPoint("M 29", 50.668, 13.20777, specialIcons, true, 668847838).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_29_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_29_de_text_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.m_29_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_m_29_de_caption_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.m_29_2);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_m_29_de_caption_2);
    
    sectionList = overlayLayer.addPoint("M 30", 50.68196, 13.19548, greenIcons, true, 427592514).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_30_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_30_de_text_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.m_30_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_m_30_de_caption_1);
    
    
    
    // **Zöblitz
    overlayLayer = layers.addLayer("Zöblitz", deadIcons);
    // The Zöblitz layer runs from M 31 to M 39.
    sectionList = overlayLayer.addPoint("M 31", 50.65947, 13.22794, yellowIcons, true, 494157905).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_31_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_31_de_text_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.m_31_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_m_31_de_caption_1);
    
    sectionList = overlayLayer.addPoint("M 32", 50.65958, 13.23941, redIcons, true, 989008710).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_32_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_32_de_text_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.m_32_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_m_32_de_caption_1);
    
    // M 33 receives only its title here. Its text, image and caption are added in the M 34 block.
    sectionList = overlayLayer.addPoint("M 33", 50.65947, 13.23933, greenIcons, true, 232656435).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_33_de_title); 
    
    // M 33's section is kept before sectionList is reassigned for M 34, so it can receive the M 33
    // items below.
    sharedSectionList = sectionList;
    sectionList = overlayLayer.addPoint("M 34", 50.66143, 13.24561, greenIcons, true, 833532734).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_34_de_title); 
    // Each of these three addItem calls puts an item into M 33's section, and the returned element
    // is passed to M 34's add. Both sections then list the items after their own titles in the
    // order text, image, caption.
    sectionList.add(sharedSectionList.addItem(ElementType.TEXT, R.string.placemark_m_33_de_text_1));
    sectionList.add(sharedSectionList.addItem(ElementType.IMAGE, R.drawable.m_33_1));
    sectionList.add(sharedSectionList.addItem(ElementType.CAPTION, R.string.placemark_m_33_de_caption_1));
    
    sectionList = overlayLayer.addPoint("M 35", 50.66136, 13.24754, greenIcons, true, 321371753).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_35_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_35_de_text_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.m_35_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_m_35_de_caption_1);
    
    sectionList = overlayLayer.addPoint("M 36", 50.65598, 13.24837, greenIcons, true, 579421493).addSection(Language.GERMAN);
    // M 37 is created and given M 36's section in one expression, while that section still has no
    // items. M 37's SectionList is not stored anywhere.
    overlayLayer.addPoint("M 37", 50.65564, 13.24332, greenIcons, true, 389833291).add(sectionList);
    // The title, text and image/caption pair are added to the section object that was also passed
    // to M 37. M 37 gets no title id of its own.
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_36_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_36_de_text_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.m_36_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_m_36_de_caption_1);
    
    sectionList = overlayLayer.addPoint("M 38", 50.65827, 13.23904, greenIcons, true, 162079048).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_38_de_title);  
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_38_de_text_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.m_38_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_m_38_de_caption_1);
    
    // M 39 uses specialIcons and closes the Zöblitz layer with title and text only.
    sectionList = overlayLayer.addPoint("M 39", 50.65834, 13.23087, specialIcons, true, 378375437).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_39_de_title);  
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_39_de_text_1);
    
    
    
    // **Gebirge/Gelobtland
    overlayLayer = layers.addLayer("Gebirge / Gelobtland", deadIcons);
    // The last layer, Gebirge / Gelobtland, runs from M 40 to M 51.
    sectionList = overlayLayer.addPoint("M 40", 50.63982, 13.20272, yellowIcons, true, 801169578).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_40_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_40_de_text_1);
    
    // M 41 uses deadIcons and receives only its title here. Its section is kept right away in
    // sharedSectionList.
    sectionList = overlayLayer.addPoint("M 41", 50.63968, 13.19972, deadIcons, true, 474533726).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_41_de_title);
    sharedSectionList = sectionList;
    sectionList = overlayLayer.addPoint("M 42", 50.63978, 13.19982, redIcons, true, 485595742).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_42_de_title); 
    // Text, image and caption each go into M 41's section through addItem, and the returned
    // element is passed to M 42's section, where it follows M 42's title.
    sectionList.add(sharedSectionList.addItem(ElementType.TEXT, R.string.placemark_m_41_de_text_1));
    sectionList.add(sharedSectionList.addItem(ElementType.IMAGE, R.drawable.m_41_1));
    sectionList.add(sharedSectionList.addItem(ElementType.CAPTION, R.string.placemark_m_41_de_caption_1));
    // M 43 follows the shared block without a blank line, but it gets a fresh section and shares
    // nothing with M 41 or M 42.
    sectionList = overlayLayer.addPoint("M 43", 50.63853, 13.20504, redIcons, true, 435056752).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_43_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_43_de_text_1);
    
    sectionList = overlayLayer.addPoint("M 44", 50.63777, 13.20141, greenIcons, true, 843376197).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_44_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_44_de_text_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.m_44_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_m_44_de_caption_1);
    
    sectionList = overlayLayer.addPoint("M 45", 50.63619, 13.19496, yellowIcons, true, 289834872).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_45_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_45_de_text_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.m_45_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_m_45_de_caption_1);
    
    // M 46 and M 47 are only a few hundredths apart in the second coordinate. They are still
    // separate points with different icon sets.
    sectionList = overlayLayer.addPoint("M 46", 50.63484, 13.18981, redIcons, true, 290009056).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_46_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_46_de_text_1);
    
    sectionList = overlayLayer.addPoint("M 47", 50.63480, 13.18959, greenIcons, true, 83468048).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_47_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_47_de_text_1);
    
    sectionList = overlayLayer.addPoint("M 48", 50.63419, 13.18471, yellowIcons, true, 860258777).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_48_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_48_de_text_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.m_48_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_m_48_de_caption_1);
    
    sectionList = overlayLayer.addPoint("M 49", 50.63301, 13.18303, redIcons, true, 684895191).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_49_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_49_de_text_1);
    
    // M 50 has two image/caption pairs after its text.
    sectionList = overlayLayer.addPoint("M 50", 50.62812, 13.17762, greenIcons, true, 720987049).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_50_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_50_de_text_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.m_50_1);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_m_50_de_caption_1);
    sectionList.addItem(ElementType.IMAGE, R.drawable.m_50_2);
    sectionList.addItem(ElementType.CAPTION, R.string.placemark_m_50_de_caption_2);
    
    // M 51 is the last point of the last layer, and onCreate ends after its text. A new point for
    // this layer goes after this block, and a new layer needs its own addLayer call first.
    sectionList = overlayLayer.addPoint("M 51", 50.63076, 13.17812, yellowIcons, true, 16824843).addSection(Language.GERMAN);
    sectionList.addItem(ElementType.TITLE, R.string.placemark_m_51_de_title); 
    sectionList.addItem(ElementType.TEXT, R.string.placemark_m_51_de_text_1);
  }
}
