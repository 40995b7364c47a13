/*
 * Copies layout view ids into public static int fields, one field per id, so Java code can reach
 * them through this class. Each field takes its value from the generated id of the same name, so
 * ViewIds.tv_reload and that id find the same view. Removing or renaming an id in a layout breaks
 * compilation here until the matching line is changed. The fields are sorted alphabetically, not
 * grouped by screen.
 */
package app.resources;

/** View ids of the app's layouts as the Java bindings reach them (the generated R). */
public final class ViewIds {
  /**
   * A private constructor, so the class is never instantiated and only holds its fields.
   */
  private ViewIds() {}

  /**
   * The ids containing admin are spread through the list by the sort order, ending with
   * rl_add_admin, rv_list_admin and the tv_admin_empty pair.
   */
  public static final int btn_add_admin = id.fendador.agam.R.id.btn_add_admin;
  public static final int btn_add_admin_email = id.fendador.agam.R.id.btn_add_admin_email;
  public static final int et_admin_email = id.fendador.agam.R.id.et_admin_email;
  public static final int iv_admin_empty = id.fendador.agam.R.id.iv_admin_empty;
  public static final int iv_barcode = id.fendador.agam.R.id.iv_barcode;
  /**
   * The bill ids form one group by name: iv_bill_error, the ll_bill error, loading and success
   * ids, lv_bill_loading and rv_bill.
   */
  public static final int iv_bill_error = id.fendador.agam.R.id.iv_bill_error;
  public static final int iv_close_add_admin = id.fendador.agam.R.id.iv_close_add_admin;
  public static final int iv_report_empty = id.fendador.agam.R.id.iv_report_empty;
  public static final int ll_admin = id.fendador.agam.R.id.ll_admin;
  public static final int ll_admin_empty = id.fendador.agam.R.id.ll_admin_empty;
  public static final int ll_bill_error = id.fendador.agam.R.id.ll_bill_error;
  public static final int ll_bill_loading = id.fendador.agam.R.id.ll_bill_loading;
  public static final int ll_bill_success = id.fendador.agam.R.id.ll_bill_success;
  public static final int ll_empty = id.fendador.agam.R.id.ll_empty;
  public static final int ll_empty_loading = id.fendador.agam.R.id.ll_empty_loading;
  public static final int ll_form = id.fendador.agam.R.id.ll_form;
  public static final int ll_qris = id.fendador.agam.R.id.ll_qris;
  public static final int ll_report = id.fendador.agam.R.id.ll_report;
  public static final int ll_report_empty = id.fendador.agam.R.id.ll_report_empty;
  public static final int ll_report_loading = id.fendador.agam.R.id.ll_report_loading;
  /**
   * ll_tax_detail_bill_number and the tv_tax_detail fields below share the tax_detail prefix; the
   * tax_bill_number ids do not.
   */
  public static final int ll_tax_detail_bill_number = id.fendador.agam.R.id.ll_tax_detail_bill_number;
  public static final int lv_bill_loading = id.fendador.agam.R.id.lv_bill_loading;
  public static final int lv_empty_loading = id.fendador.agam.R.id.lv_empty_loading;
  public static final int lv_loading = id.fendador.agam.R.id.lv_loading;
  public static final int nv_parent = id.fendador.agam.R.id.nv_parent;
  public static final int rl_add_admin = id.fendador.agam.R.id.rl_add_admin;
  public static final int rl_parent = id.fendador.agam.R.id.rl_parent;
  public static final int rv_bill = id.fendador.agam.R.id.rv_bill;
  public static final int rv_list_admin = id.fendador.agam.R.id.rv_list_admin;
  public static final int rv_list_report = id.fendador.agam.R.id.rv_list_report;
  /**
   * The only camelCase id here; the field keeps that spelling because it must match the generated
   * name exactly.
   */
  public static final int taxObjectLayout = id.fendador.agam.R.id.taxObjectLayout;
  public static final int tv_admin_empty_detail = id.fendador.agam.R.id.tv_admin_empty_detail;
  public static final int tv_admin_empty_title = id.fendador.agam.R.id.tv_admin_empty_title;
  public static final int tv_barcode_text = id.fendador.agam.R.id.tv_barcode_text;
  public static final int tv_bill_error = id.fendador.agam.R.id.tv_bill_error;
  public static final int tv_download = id.fendador.agam.R.id.tv_download;
  public static final int tv_empty_action = id.fendador.agam.R.id.tv_empty_action;
  public static final int tv_expired_date = id.fendador.agam.R.id.tv_expired_date;
  public static final int tv_inquiry_download = id.fendador.agam.R.id.tv_inquiry_download;
  public static final int tv_merchant_name = id.fendador.agam.R.id.tv_merchant_name;
  public static final int tv_nmid = id.fendador.agam.R.id.tv_nmid;
  public static final int tv_printed_by = id.fendador.agam.R.id.tv_printed_by;
  public static final int tv_reload = id.fendador.agam.R.id.tv_reload;
  public static final int tv_report_empty_action = id.fendador.agam.R.id.tv_report_empty_action;
  public static final int tv_report_empty_detail = id.fendador.agam.R.id.tv_report_empty_detail;
  public static final int tv_report_empty_title = id.fendador.agam.R.id.tv_report_empty_title;
  public static final int tv_tax_bill_number = id.fendador.agam.R.id.tv_tax_bill_number;
  public static final int tv_tax_detail_bill_number = id.fendador.agam.R.id.tv_tax_detail_bill_number;
  public static final int tv_tax_detail_main = id.fendador.agam.R.id.tv_tax_detail_main;
  public static final int tv_tax_detail_penalty_fee = id.fendador.agam.R.id.tv_tax_detail_penalty_fee;
  public static final int tv_tax_detail_service_fee = id.fendador.agam.R.id.tv_tax_detail_service_fee;
  public static final int tv_tax_detail_total_payment = id.fendador.agam.R.id.tv_tax_detail_total_payment;
}
