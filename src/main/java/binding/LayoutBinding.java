package binding;

/** androidx.viewbinding.ViewBinding under this name (the bindings implement it from Java). */
public interface LayoutBinding extends androidx.viewbinding.ViewBinding {
}
