package a2;

/** androidx.viewbinding.ViewBinding under the name the shrinker gave it (the bindings implement it from Java). */
public interface a_2 extends androidx.viewbinding.ViewBinding {
}
