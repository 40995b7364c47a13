/*
 * Static int constants that repeat selected generated view ids, so binding code can reach them by
 * these names; each value is read from the generated class, so a renamed layout id needs the
 * matching line here changed too.
 */
package res;

/** View ids as QueueDetailBinding reaches them (the generated R). */
public final class IdRes {
  /**
   * The private constructor keeps this holder of constants from being instantiated.
   */
  private IdRes() {}

  public static final int btn_pos = id.fendador.agam.R.id.btn_pos;
  public static final int ll_attach = id.fendador.agam.R.id.ll_attach;
  public static final int ll_form_builder = id.fendador.agam.R.id.ll_form_builder;
  public static final int ll_queue_form = id.fendador.agam.R.id.ll_queue_form;
  public static final int nv_detail = id.fendador.agam.R.id.nv_detail;
  public static final int rv_attach = id.fendador.agam.R.id.rv_attach;
  public static final int rv_queue_day = id.fendador.agam.R.id.rv_queue_day;
  public static final int rv_queue_session = id.fendador.agam.R.id.rv_queue_session;
  public static final int tv_attach = id.fendador.agam.R.id.tv_attach;
  public static final int tv_estimation = id.fendador.agam.R.id.tv_estimation;
  public static final int tv_info = id.fendador.agam.R.id.tv_info;
}
