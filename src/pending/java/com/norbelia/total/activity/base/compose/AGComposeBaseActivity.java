package com.norbelia.total.activity.base.compose;

import android.os.Bundle;

import cm.p_2;

import com.norbelia.total.activity.base.AGBaseActivity;

import o1.l_2;
import o1.o_2;

import ql.i0_2;

/**
 * Base for Compose screens. Subclasses implement renderContent, and onCreate wraps it in two
 * nested composable lambdas.
 */
public abstract class AGComposeBaseActivity extends AGBaseActivity {
    public AGComposeBaseActivity() {
    }

    /**
     * Receives the composer of the inner lambda. onCreate passes changed as 0.
     */
    public abstract void renderContent(l_2 composer, int changed);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b.a_2.b(
                this,
                null,
                w1.d_2.c(-163871901, true, new p_2(){

                    public final void renderRoot(l_2 composer, int changed) {
                        // Skip when nothing changed and the composer may skip
                        if ((changed & 3) == 2 && composer.v()) {
                            composer.B();
                            return;
                        }
                        // Each o_2.P under an o_2.H() check is matched by an o_2.O after the body;
                        // keep them paired.
                        if (o_2.H()) {
                            o_2.P(-163871901, changed, -1, "com.norbelia.total.activity.base.compose.AGComposeBaseActivity.onCreate.<anonymous> (AGComposeBaseActivity.kt:19)");
                        }
                        kb.d_2.b(null, false, w1.d_2.e(745125537, true, new p_2(){

                            public final void renderThemed(l_2 composer, int changed) {
                                // Same skip rule as the outer lambda: changed & 3 equal to 2 and
                                // composer.v() true.
                                if ((changed & 3) == 2 && composer.v()) {
                                    composer.B();
                                    return;
                                }
                                if (o_2.H()) {
                                    o_2.P(745125537, changed, -1, "com.norbelia.total.activity.base.compose.AGComposeBaseActivity.onCreate.<anonymous>.<anonymous> (AGComposeBaseActivity.kt:21)");
                                }
                                AGComposeBaseActivity.this.renderContent(composer, 0);
                                if (o_2.H()) {
                                    o_2.O();
                                }
                            }

                            @Override
                            public Object invoke(Object o, Object o2) {
                                renderThemed((l_2) o, ((Number) o2).intValue());
                                return i0_2.a;
                            }
                        }, composer, 54), composer, 384, 3);
                        if (o_2.H()) {
                            o_2.O();
                        }
                    }

                    @Override
                    public Object invoke(Object o, Object o2) {
                        renderRoot((l_2) o, ((Number) o2).intValue());
                        return i0_2.a;
                    }
                }),
                1,
                null
        );
    }
}
