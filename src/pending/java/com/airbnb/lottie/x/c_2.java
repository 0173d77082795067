/*
 * Holds a value in c that a() returns unchanged unless a subclass overrides it. b() passes all its
 * frame arguments to field a's a method and hands the result to a(). c() only stores the given
 * animation in field b.
 */
package com.airbnb.lottie.x;

import com.airbnb.lottie.r.c.a_2;

public class c_2<T> {
  private final b_2<T> a = new b_2<>();
  protected T c = null;
  private a_2<?, ?> b;

  public c_2(T value) {
    this.c = value;
  }

  /**
   * Returns the stored value; subclasses may compute one from the given frame info.
   */
  public T a(b_2<T> frameInfo) {
    return c;
  }

  public final T b(float startFrame, float endFrame,
      T startValue, T endValue, float linearKeyframeProgress,
      float interpolatedKeyframeProgress, float overallProgress) {
    return a(a.a(startFrame, endFrame, startValue, endValue,
        linearKeyframeProgress, interpolatedKeyframeProgress, overallProgress));
  }

  public final void c(a_2<?, ?> animation) {
    this.b = animation;
  }
}
