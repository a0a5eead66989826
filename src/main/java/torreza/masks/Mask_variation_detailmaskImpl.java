/*
 * Shows a variation picker whose grid can be narrowed to one model year, plus a detail panel for
 * the picked variation. Callers store the variations, the document or anchor data, and the
 * callback before show runs, because show's call to initYear reads the variations and the
 * document. initYear collects the distinct years covered by the variations within the model's
 * range, and a strip of seven buttons shows them, scrolling with arrow buttons when there are more
 * than seven. Choosing a year rebuilds the grid through onToggleNormal. Choosing a row shows a
 * detail mask, and onOk or onBack reports the chosen variation or null to the callback.
 */
package torreza.masks;

import AppServer.basic.PDAppServerException;
import AppServer.basic.PDAppServerList;
import AppServer.basic.PDAppServerListRow;
import AppServer.basic.PDAppServerRAMList;
import AppServer.basic.PDAppServerXMLFontTag;
import AppServer.basic.PDAppServerXMLMaskFrame;
import AppServer.basic.PDAppServerXMLMaskFrameInfo;
import AppServer.basic.Session;
import AppServer.business_logic.Application;
import AppServer.display_logic.PDFrameEquivalent;
import AppServer.display_logic.PDMaskEquivalent;
import AppServer.display_logic.PDMaskInformation;
import AppServer.display_logic.XMLDisplayPluginContainer;
import AppServer.interface_logic.DetailVariation;
import AppServer.interface_logic.InternalDetailVariationInteface;
import AppServer.interface_logic.InternalDocumentReceiverInterface;
import AppServer.interface_logic.InternalVariationCallbackInterface;
import AppServer.interface_logic.InternalVariationInterface;
import AppServer.interface_logic.InternalYearRangeInterface;
import AppServer.interface_logic.Variation;
import AppServer.interface_logic.content.ContentAnchorFilter;
import AppServer.interface_logic.content.InternalContentFunctionInterface;

import java.util.Arrays;
import java.util.Hashtable;

public class Mask_variation_detailmaskImpl extends Mask_variation_detailmaskStub
    implements InternalVariationInterface, InternalDocumentReceiverInterface {

  /**
   * The frame that showVariationDetail emits a replace for after each new detail mask is inserted.
   */
  protected PDAppServerXMLMaskFrame variationDetailMaskFrame;

  /**
   * Receives the chosen variation from onOk and onBack, and is handed to every detail mask. It
   * stays null until setInternalVariationCallbackInterface is called.
   */
  private InternalVariationCallbackInterface callback;

  public Mask_variation_detailmaskImpl(Session session, String instance)
      throws PDAppServerException {
    super(session, instance);

    variationDetailMaskFrame = new PDAppServerXMLMaskFrame(
        new PDAppServerXMLMaskFrameInfo(this, "variationDetailMaskFrame", session.realSessionID));
  }

  public void show(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
      throws PDAppServerException {
    // Before any row is picked, the detail area holds the empty detail mask in a 495x250 frame,
    // bound with a null variation.
    PDFrameEquivalent frame = application.createFrame(0, 0, 495, 250, "detail_frame");
    PDMaskEquivalent empty_mask = application.getMask(session,
        "torreza.masks.Mask_variation_detail_emptymaskImpl", "variation_detail_emptymask");
    ((InternalDetailVariationInteface) empty_mask).setVariationCallback(null, callback, session,
        params, xmlContainer);
    frame.setContainerMode("fit");
    frame.insertMask(empty_mask, "detail_container", session, params, xmlContainer);
    empty_mask.show(session, params, xmlContainer);
    xmlContainer.insertFrame(frame.getFrameLayout());

    // Content data is shown only when the application supports content functions and
    // setAnchorInformation stored a nonzero anchor id; an anchor id of 0 means no anchor.
    if ((application instanceof InternalContentFunctionInterface) && (anchor_id != 0)) {
      // The shorter overload is used when neither a document nor anchor filters are set; otherwise
      // the filters go through as well.
      if ((document == null) && (anchor_filters == null))
        ((InternalContentFunctionInterface) application).showContentData(getInstance(), document,
            anchor_id, anchor_module, null, session, params, xmlContainer);
      else
        ((InternalContentFunctionInterface) application).showContentData(getInstance(), document,
            anchor_id, anchor_module, anchor_filters, null, session, params, xmlContainer);
    }

    // The flag is only ever set to true here and never cleared, so it stays on once the property
    // has been seen.
    if ("1".equals(System.getProperty("development_mode")))
      DEVELOPMENT_MODE = true;

    // All seven year buttons start hidden, and displayYears then reveals the ones that have a year
    // to show.
    button_year1.setVisibleState("hidden");
    button_year2.setVisibleState("hidden");
    button_year3.setVisibleState("hidden");
    button_year4.setVisibleState("hidden");
    button_year5.setVisibleState("hidden");
    button_year6.setVisibleState("hidden");
    button_year7.setVisibleState("hidden");

    xmlContainer.insertMask(getMaskLayout());

    // This runs after the mask layout has been inserted, so the button and grid updates it
    // produces reach the client as value updates.
    initYear(session, params, xmlContainer);

  }

  public void onSelectVariation(Session session, Hashtable params,
      XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    // The grid's value is turned into an int and used to look up the saved list row, whose object
    // is the Variation stored by onToggleNormal.
    PDAppServerListRow row = WOW_VariationRAMList
        .getSavedRow(getInt(list_variationGrid.getValue()));
    Variation variation = (Variation) row.object;

    // An expired variation gets message 11065 instead of a detail panel, and no draw mode is set
    // for it.
    if (variation.expired) {
      application.sendMessage(getInstance(), session.getMessage(11065), session, params,
          xmlContainer);
    } else {
      // Only a DetailVariation can supply its own mask. If it returns null, or the variation is of
      // another kind, the empty mask is shown, still bound to the variation and the callback.
      if (variation instanceof DetailVariation) {
        PDMaskInformation mask_info = ((DetailVariation) variation).getDetailMask(session, params,
            xmlContainer);

        if (mask_info != null) {
          PDMaskEquivalent data_mask = mask_info.getMaskInstance("details", session, params,
              xmlContainer);
          ((InternalDetailVariationInteface) data_mask).setVariationCallback(variation, callback,
              session, params, xmlContainer);

          showVariationDetail(data_mask, session, params, xmlContainer);
        } else {
          PDMaskEquivalent empty_mask = application.getMask(session,
              "torreza.masks.Mask_variation_detail_emptymaskImpl",
              "variation_detail_emptymask");
          ((InternalDetailVariationInteface) empty_mask).setVariationCallback(variation, callback,
              session, params, xmlContainer);

          showVariationDetail(empty_mask, session, params, xmlContainer);
        }
      } else {
        PDMaskEquivalent empty_mask = application.getMask(session,
            "torreza.masks.Mask_variation_detail_emptymaskImpl", "variation_detail_emptymask");
        ((InternalDetailVariationInteface) empty_mask).setVariationCallback(variation, callback,
            session, params, xmlContainer);

        showVariationDetail(empty_mask, session, params, xmlContainer);
      }

      xmlContainer.setDrawMode("valueupdate");
    }
  }

  public void showVariationDetail(PDMaskEquivalent data_mask, Session session, Hashtable params,
      XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    // The detail frame is larger than the 495x250 placeholder frame that show creates.
    PDFrameEquivalent frame = application.createFrame(0, 0, 691, 336, "detail_frame");
    frame.insertMask(data_mask, "detail_container", session, params, xmlContainer);
    data_mask.show(session, params, xmlContainer);
    xmlContainer.insertFrame(frame.getFrameLayout());

    // Emitting the replace for variationDetailMaskFrame makes the client swap in the frame that
    // was just inserted.
    xmlContainer.insertValue(variationDetailMaskFrame.replace());
  }

  public void setInternalVariationCallbackInterface(InternalVariationCallbackInterface callback,
      Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
      throws PDAppServerException {
    this.callback = callback;
  }

  /**
   * Holds 40 slots, where Integer.MAX_VALUE marks a free slot. After sorting, the used years come
   * first in ascending order and the free slots come last.
   */
  private int[] years = null;

  /**
   * The index of the first visible year when the strip scrolls. It changes only in initYear and
   * through the arrow buttons.
   */
  private int offset = 0;
  /**
   * The number of distinct years collected. Any value above 7 switches the strip into scrolling
   * mode.
   */
  private int year_cnt = 0;
  /**
   * The year last passed to onToggleNormal, where 0 means every variation is listed. The arrow
   * buttons redraw the strip using this value.
   */
  private int selectedYear = 0;

  private Variation[] variations;

  private void initYear(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
      throws PDAppServerException {

    // A new array is built on each call, so a repeated show starts again from empty slots.
    years = new int[40];

    for (int i = 0; i < years.length; i++) {
      years[i] = Integer.MAX_VALUE;
    }

    int min_year = Integer.MAX_VALUE;
    int max_year = Integer.MIN_VALUE;

    // Only years inside the model's start and end year, inclusive, are collected.
    int car_min_year = document.getSystem().getModel().getStartYear();
    int car_max_year = document.getSystem().getModel().getEndYear();

    // jahresbereiche ermitteln
    for (int i = 0; i < variations.length; i++) {
      if (variations[i] instanceof InternalYearRangeInterface) {
        int start_year = ((InternalYearRangeInterface) variations[i]).getStartYear(session, params,
            xmlContainer);
        int end_year = ((InternalYearRangeInterface) variations[i]).getEndYear(session, params,
            xmlContainer);

        if (min_year > start_year)
          min_year = start_year;

        if (max_year < end_year)
          max_year = end_year;

        // Each year of the range, inclusive, goes into the first free slot unless it is already
        // there. For example, ranges 2001–2003 and 2002–2005 with a model range of 2000–2004 give
        // 2001, 2002, 2003 and 2004. Once all 40 slots are used, further new years are dropped.
        for (int j = start_year; j < end_year + 1; j++) {
          if ((j >= car_min_year) && (j <= car_max_year)) {
            for (int k = 0; k < years.length; k++) {
              if (years[k] == Integer.MAX_VALUE) {
                years[k] = j;
                break;
              } else if (years[k] == j) {
                break;
              }
            }
          }
        }
      }
    }

    // Integer.MAX_VALUE is the largest int, so the sort moves every free slot behind the real
    // years.
    Arrays.sort(years);

    // A local variable, separate from the field of the same name. The field changes only inside
    // onToggleNormal.
    int selectedYear = 0;
    // The model's YEAR property preselects a year only when that year is one of the collected
    // years.
    int year = getInt(document.getSystem().getModel().getSelectedProperty("YEAR", ""));

    // year_cnt becomes the index of the first free slot. If all 40 slots hold years, no free slot
    // is found and year_cnt keeps its earlier value.
    for (int i = 0; i < years.length; i++) {
      if (year == years[i])
        selectedYear = year;

      if (years[i] == Integer.MAX_VALUE) {
        year_cnt = i;
        break;
      }
    }

    // With more than seven years, the strip scrolls so the selected year is shown on a button.
    // For example, with the selected year at index 10 of years the offset is 10 - 4 = 6.
    if (year_cnt > 7) {
      // A year that is not in the array, such as 0 when nothing was preselected, gives a negative
      // index, so offset stays at 0.
      int index = Arrays.binarySearch(years, selectedYear);
      if (index > 4)
        offset = index - 4;
    }

    displayYears(selectedYear, session, params, xmlContainer);

    // With no collected years, year 0 lists every variation. With years but no matching
    // preselection, the grid stays unfilled until a year button is pressed.
    if ((year_cnt == 0) || ((selectedYear != 0) && (year_cnt != 0)))
      onToggleNormal(selectedYear, session, params, xmlContainer);
  }

  /**
   * Without scrolling, button n shows years[n-1], in brackets when it equals year, and is hidden
   * on a free slot. When scrolling, button 1 becomes "<" and button 7 becomes ">", and the -1
   * shift makes buttons 2 to 6 show years[offset] to years[offset+4]. For example, offset 6 shows
   * years[6] to years[10].
   */
  private void displayYears(final int year, Session session, Hashtable params,
      XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {

    // Button 1 appears only if the slot at offset holds a year.
    if (years[0 + offset] != Integer.MAX_VALUE) {
      if (year_cnt > 7) {
        button_year1.setValue("<");

        // At offset 0 there is nothing earlier to scroll to, so "<" is shown but disabled.
        if (offset != 0)
          button_year1.setVisibleState("enabled");
        else
          button_year1.setVisibleState("disabled");
      } else {
        if (year == years[0]) {
          button_year1.setValue("[" + years[0] + "]");
        } else {
          button_year1.setValue(years[0] + "");
        }

        button_year1.setVisibleState("enabled");
      }
    } else
      button_year1.setVisibleState("hidden");

    if (years[1 + offset + (year_cnt > 7 ? -1 : 0)] != Integer.MAX_VALUE) {
      if (year == years[1 + offset + (year_cnt > 7 ? -1 : 0)]) {
        button_year2.setValue("[" + years[1 + offset + (year_cnt > 7 ? -1 : 0)] + "]");
      } else {
        button_year2.setValue(years[1 + offset + (year_cnt > 7 ? -1 : 0)] + "");
      }

      button_year2.setVisibleState("enabled");
    } else
      button_year2.setVisibleState("hidden");

    if (years[2 + offset + (year_cnt > 7 ? -1 : 0)] != Integer.MAX_VALUE) {
      if (year == years[2 + offset + (year_cnt > 7 ? -1 : 0)]) {
        button_year3.setValue("[" + years[2 + offset + (year_cnt > 7 ? -1 : 0)] + "]");
      } else {
        button_year3.setValue(years[2 + offset + (year_cnt > 7 ? -1 : 0)] + "");
      }

      button_year3.setVisibleState("enabled");
    } else
      button_year3.setVisibleState("hidden");

    if (years[3 + offset + (year_cnt > 7 ? -1 : 0)] != Integer.MAX_VALUE) {
      if (year == years[3 + offset + (year_cnt > 7 ? -1 : 0)]) {
        button_year4.setValue("[" + years[3 + offset + (year_cnt > 7 ? -1 : 0)] + "]");
      } else {
        button_year4.setValue(years[3 + offset + (year_cnt > 7 ? -1 : 0)] + "");
      }

      button_year4.setVisibleState("enabled");
    } else
      button_year4.setVisibleState("hidden");

    if (years[4 + offset + (year_cnt > 7 ? -1 : 0)] != Integer.MAX_VALUE) {
      if (year == years[4 + offset + (year_cnt > 7 ? -1 : 0)]) {
        button_year5.setValue("[" + years[4 + offset + (year_cnt > 7 ? -1 : 0)] + "]");
      } else {
        button_year5.setValue(years[4 + offset + (year_cnt > 7 ? -1 : 0)] + "");
      }

      button_year5.setVisibleState("enabled");
    } else
      button_year5.setVisibleState("hidden");

    if (years[5 + offset + (year_cnt > 7 ? -1 : 0)] != Integer.MAX_VALUE) {
      if (year == years[5 + offset + (year_cnt > 7 ? -1 : 0)]) {
        button_year6.setValue("[" + years[5 + offset + (year_cnt > 7 ? -1 : 0)] + "]");
      } else {
        button_year6.setValue(years[5 + offset + (year_cnt > 7 ? -1 : 0)] + "");
      }

      button_year6.setVisibleState("enabled");
    } else
      button_year6.setVisibleState("hidden");

    // In scrolling mode button 7 always appears as ">", whatever slot 6 holds.
    if ((years[6 + offset + (year_cnt > 7 ? -1 : 0)] != Integer.MAX_VALUE) || (year_cnt > 7)) {
      if (year_cnt > 7) {
        button_year7.setValue(">");

        // With year_cnt 10, offset 5 gives 11 > 10 and disables ">", while offset 4 gives 10 and
        // keeps it enabled.
        if ((offset + 7 - 1) > year_cnt)
          button_year7.setVisibleState("disabled");
        else
          button_year7.setVisibleState("enabled");
      } else {
        if (year == years[6 + offset + (year_cnt > 7 ? -1 : 0)]) {
          button_year7.setValue("[" + years[6 + offset + (year_cnt > 7 ? -1 : 0)] + "]");
        } else {
          button_year7.setValue(years[6 + offset + (year_cnt > 7 ? -1 : 0)] + "");
        }

        button_year7.setVisibleState("enabled");
      }
    } else
      button_year7.setVisibleState("hidden");

    // Each button's updated markup goes out separately, and the value-update draw mode is set at
    // the end.
    xmlContainer.insertValue(button_year1.show(params));
    xmlContainer.insertValue(button_year2.show(params));
    xmlContainer.insertValue(button_year3.show(params));
    xmlContainer.insertValue(button_year4.show(params));
    xmlContainer.insertValue(button_year5.show(params));
    xmlContainer.insertValue(button_year6.show(params));
    xmlContainer.insertValue(button_year7.show(params));
    xmlContainer.setDrawMode("valueupdate");
  }

  public void onToggleNormal(int year, Session session, Hashtable params,
      XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    selectedYear = year;

    ((PDAppServerRAMList) WOW_VariationRAMList).clearListRows();
    // The rows, the filter and the sort order are all reset, so each call rebuilds the grid from
    // the full variations array.
    WOW_VariationRAMList.clearFilter();
    WOW_VariationRAMList.clearFieldOrder();
    // The rows are sorted by SYSTEM_TYPE and then by SYSTEM_NAME, both ascending.
    WOW_VariationRAMList.setFieldOrder("SYSTEM_TYPE", PDAppServerList.ORDER_ASC);
    WOW_VariationRAMList.setFieldOrder("SYSTEM_NAME", PDAppServerList.ORDER_ASC);

    for (int i = 0; i < variations.length; i++) {
      // desc is split on ":" into the DESC and DESC2 columns. An empty split gives two empty
      // strings. A single part is paired with info when info is not null, and with "" otherwise.
      // Only the first two parts of a longer split are used.
      String[] descs = getStringArray(variations[i].desc, ":");

      if (descs.length == 0)
        descs = new String[] { "", "" };
      else if ((descs.length == 1) && (variations[i].info != null))
        descs = new String[] { descs[0], variations[i].info };
      else if (descs.length == 1)
        descs = new String[] { descs[0], "" };

      if (year == 0) {
        // The row id is the array index plus one.
        PDAppServerListRow row = new PDAppServerListRow(i + 1, new String[] { descs[0], descs[1] },
            new String[] { "DESC", "DESC2" }, variations[i]);
        ((PDAppServerRAMList) WOW_VariationRAMList).insertListRow(row);
      } else {
        // A variation without a year range is listed for every year. Any other variation is listed
        // only when its start year is at most year and its end year is at least year.
        if ((!(variations[i] instanceof InternalYearRangeInterface))
            || ((((InternalYearRangeInterface) variations[i]).getStartYear(session, params,
                xmlContainer) <= year) && ((((InternalYearRangeInterface) variations[i])
                .getEndYear(session, params, xmlContainer) >= year)))) {

          PDAppServerListRow row = new PDAppServerListRow(i + 1,
              new String[] { descs[0], descs[1] }, new String[] { "DESC", "DESC2" },
              variations[i]);
          ((PDAppServerRAMList) WOW_VariationRAMList).insertListRow(row);
        }
      }
    }

    list_variationGrid.setValue("-2");
    xmlContainer.insertValue(WOW_VariationRAMList.show(params));
    xmlContainer.setDrawMode("valueupdate");
  }

  public void onOk(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
      throws PDAppServerException {
    // The row currently selected in the grid is passed to the callback, and the mask stays open.
    PDAppServerListRow row = WOW_VariationRAMList
        .getSavedRow(getInt(list_variationGrid.getValue()));
    callback.onVariation((Variation) row.object, session, params, xmlContainer);
  }

  public void onBack(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
      throws PDAppServerException {
    // A null variation tells the callback that nothing was chosen, and then the mask window
    // closes.
    callback.onVariation(null, session, params, xmlContainer);
    closeMaskWindow(session, params, xmlContainer);
  }

  /**
   * In scrolling mode this button only moves the window back one year and redraws it around the
   * kept selectedYear, leaving the grid as it is. Otherwise it selects years[offset].
   */
  public void onSelectYear1(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
      throws PDAppServerException {
    if (year_cnt > 7) {
      if (offset != 0)
        offset--;

      displayYears(selectedYear, session, params, xmlContainer);
    } else {
      // The ternary adds nothing in this branch, because year_cnt is at most 7 here.
      displayYears(years[0 + offset + (year_cnt > 7 ? -1 : 0)], session, params, xmlContainer);
      onToggleNormal(years[0 + offset + (year_cnt > 7 ? -1 : 0)], session, params, xmlContainer);
    }
  }

  /**
   * The button's year is read with the same index formula displayYears used to label it, so the
   * year chosen matches the year shown. The third to sixth buttons work the same way.
   */
  public void onSelectYear2(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
      throws PDAppServerException {
    displayYears(years[1 + offset + (year_cnt > 7 ? -1 : 0)], session, params, xmlContainer);
    onToggleNormal(years[1 + offset + (year_cnt > 7 ? -1 : 0)], session, params, xmlContainer);
  }

  public void onSelectYear3(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
      throws PDAppServerException {
    displayYears(years[2 + offset + (year_cnt > 7 ? -1 : 0)], session, params, xmlContainer);
    onToggleNormal(years[2 + offset + (year_cnt > 7 ? -1 : 0)], session, params, xmlContainer);
  }

  public void onSelectYear4(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
      throws PDAppServerException {
    displayYears(years[3 + offset + (year_cnt > 7 ? -1 : 0)], session, params, xmlContainer);
    onToggleNormal(years[3 + offset + (year_cnt > 7 ? -1 : 0)], session, params, xmlContainer);
  }

  public void onSelectYear5(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
      throws PDAppServerException {
    displayYears(years[4 + offset + (year_cnt > 7 ? -1 : 0)], session, params, xmlContainer);
    onToggleNormal(years[4 + offset + (year_cnt > 7 ? -1 : 0)], session, params, xmlContainer);
  }

  public void onSelectYear6(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
      throws PDAppServerException {
    displayYears(years[5 + offset + (year_cnt > 7 ? -1 : 0)], session, params, xmlContainer);
    onToggleNormal(years[5 + offset + (year_cnt > 7 ? -1 : 0)], session, params, xmlContainer);
  }

  /**
   * In scrolling mode offset moves forward only while offset + 1 is below year_cnt, and the strip
   * redraws without refiltering.
   */
  public void onSelectYear7(Session session, Hashtable params, XMLDisplayPluginContainer xmlContainer)
      throws PDAppServerException {
    if (year_cnt > 7) {
      if ((offset + 1) < year_cnt)
        offset++;

      displayYears(selectedYear, session, params, xmlContainer);
    } else {
      displayYears(years[6 + offset + (year_cnt > 7 ? -1 : 0)], session, params, xmlContainer);
      onToggleNormal(years[6 + offset + (year_cnt > 7 ? -1 : 0)], session, params, xmlContainer);
    }
  }

  public void setVariations(Variation[] variations, Session session, Hashtable params,
      XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    // The array is kept by reference and must be set before show, because both initYear and
    // onToggleNormal iterate it.
    this.variations = variations;
  }

  /**
   * These anchor fields are filled only by setAnchorInformation and read by show.
   */
  private int anchor_id = 0;
  private String anchor_module = null;
  private ContentAnchorFilter[] anchor_filters = null;

  public void setAnchorInformation(int anchor_id, Application.DOCUMENT document,
      String requesting_module, ContentAnchorFilter[] filters, Session session, Hashtable params,
      XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    this.anchor_id = anchor_id;
    // This writes the same field as setDocument, so whichever setter runs last decides the
    // document.
    this.document = document;
    anchor_module = requesting_module;
    anchor_filters = filters;
  }

  public int[] getMaskDimensions() {
    // The mask's fixed width and height, 700 by 550.
    return new int[] { 700, 550 };
  }

  /**
   * The row's font array is overwritten in place, with 14pt black Arial in italic for expired
   * variations and normal style otherwise, and the same row is returned.
   */
  protected PDAppServerListRow variationGrid_convertVirtualListRow(PDAppServerListRow listRow) {
    if (((Variation) listRow.object).expired) {
      for (int i = 0; i < listRow.fonts.length; i++)
        listRow.fonts[i] = new PDAppServerXMLFontTag("#000000", "Arial", 14,
            PDAppServerXMLFontTag.fsITALIC);
    } else {
      for (int i = 0; i < listRow.fonts.length; i++)
        listRow.fonts[i] = new PDAppServerXMLFontTag("#000000", "Arial", 14,
            PDAppServerXMLFontTag.fsNORMAL);
    }

    return listRow;
  }

  /**
   * Returns true as soon as any element is a DetailVariation, and false for an empty array.
   */
  public static boolean containsDetailVariations(Variation[] variations) {
    for (int i = 0; i < variations.length; i++) {
      if (variations[i] instanceof DetailVariation)
        return true;
    }

    return false;
  }

  /**
   * initYear reads the model's year range and its YEAR property through this document, and show
   * passes it to showContentData.
   */
  private Application.DOCUMENT document = null;

  public void setDocument(Application.DOCUMENT document, Session session, Hashtable params,
      XMLDisplayPluginContainer xmlContainer) throws PDAppServerException {
    this.document = document;
  }

}
