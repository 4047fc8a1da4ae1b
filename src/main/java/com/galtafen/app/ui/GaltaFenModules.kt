/*
 * Builds, once, a table of reusable composable lambdas: each field pairs an integer group key with
 * a body taken from the INSTANCE of a named class, and exposes the result through a plain Kotlin
 * function type. Call sites pass these fields wherever composable content is expected. The Int
 * they receive is the runtime's change bitmask, and any leading argument is the ColumnScope,
 * RowScope or LazyItemScope receiver supplied by the enclosing layout. All fields live in one
 * object, so the first read of any field initializes every one in declaration order, and each
 * later read returns the identical instance on every recomposition.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds the shared, non-capturing composable lambda instances used by the GaltaFen module screens.
 * Each entry wraps its lambda body under a fixed group key.
 */
internal object `ComposableSingletons$GaltaFenModulesKt` {

    /**
     * Calling lambda_1(composer, 0) makes the instance start a restart group keyed 1992413919 on
     * that composer, pass the composer and the 0 bitmask to the body held by
     * ComposableSingletons$GaltaFenModulesKt$1.INSTANCE, and then end the group.
     * composableLambdaInstance takes no Composer of its own, which is why it can run inside the
     * object's initializer, outside any composition.
     */
    internal val lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1992413919, false, `ComposableSingletons$GaltaFenModulesKt$1`.INSTANCE) as Function2<Composer, Int, Unit>

    /**
     * Class suffixes do not follow field order: this second field reads its body from $112, while
     * lambda_10 reads $2. Find a field's body by the class named in its initializer, never by
     * matching the field number to a suffix.
     */
    internal val lambda_2: Function2<Composer, Int, Unit> =
        composableLambdaInstance(419134526, false, `ComposableSingletons$GaltaFenModulesKt$112`.INSTANCE) as Function2<Composer, Int, Unit>

    /**
     * The false argument turns off scope tracking, so the instance records nothing about the
     * recompose scopes that invoke it. Tracking only matters when a body is swapped through
     * ComposableLambda.update. These fields expose only the FunctionN view, which has no update
     * method, and the same false appears in every entry of the object.
     */
    internal val lambda_3: Function2<Composer, Int, Unit> =
        composableLambdaInstance(530299789, false, `ComposableSingletons$GaltaFenModulesKt$152`.INSTANCE) as Function2<Composer, Int, Unit>

    /**
     * A ColumnScope receiver gives the body Modifier.weight and
     * Modifier.align(Alignment.Horizontal) for its children: two children weighted 1f each, with
     * 400 dp of height left after their unweighted siblings, get 200 dp apiece. The caller must
     * pass a ColumnScope first, and a Column's content lambda already has one as its receiver.
     * Only this field and lambda_145 carry this receiver type.
     */
    internal val lambda_4: Function3<ColumnScope, Composer, Int, Unit> =
        composableLambdaInstance(-661921320, false, `ComposableSingletons$GaltaFenModulesKt$163`.INSTANCE) as Function3<ColumnScope, Composer, Int, Unit>

    /**
     * A LazyItemScope receiver matches the content lambda of LazyListScope.item, so the body can
     * size itself against the list viewport: Modifier.fillParentMaxWidth(0.5f) in a list 360 dp
     * wide yields 180 dp. Content for items(count) takes an extra index parameter, so it needs a
     * wider function type than this field declares.
     */
    internal val lambda_5: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(272855428, false, `ComposableSingletons$GaltaFenModulesKt$174`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * composableLambdaInstance returns a ComposableLambda, which implements the Kotlin function
     * interfaces for several arities at once; the cast picks Function2 so callers can invoke it as
     * (Composer, Int). Type arguments are erased on the JVM, so at run time the cast checks only
     * the raw Function2 interface, which the returned object implements.
     */
    internal val lambda_6: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-171584615, false, `ComposableSingletons$GaltaFenModulesKt$185`.INSTANCE) as Function2<Composer, Int, Unit>

    /**
     * The declared arity must agree with the body class. The instance forwards each invoke to its
     * block cast to the same arity, so a body that expects a receiver but sits behind a Function2
     * field would pass initialization and throw a ClassCastException only when first called.
     */
    internal val lambda_7: Function2<Composer, Int, Unit> =
        composableLambdaInstance(468097474, false, `ComposableSingletons$GaltaFenModulesKt$196`.INSTANCE) as Function2<Composer, Int, Unit>

    /**
     * Whatever the body remembers is stored inside group 298094268 at the call position. Changing
     * this key makes the runtime see a different group there and drop that state on the next
     * composition, so keep keys unchanged unless the content is meant to start fresh.
     */
    internal val lambda_8: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(298094268, false, `ComposableSingletons$GaltaFenModulesKt$207`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * Keys are plain Int values compared for equality, so a negative key such as -1845631849
     * behaves exactly like a positive one; the sign carries no meaning.
     */
    internal val lambda_9: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-1845631849, false, `ComposableSingletons$GaltaFenModulesKt$218`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * From this field to lambda_19 the suffixes rise in steps of eleven ($2, $13, $24 and on to
     * $101), then lambda_20 jumps by twelve to $113, so no pattern here predicts the suffix of a
     * new entry.
     */
    internal val lambda_10: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-535253056, false, `ComposableSingletons$GaltaFenModulesKt$2`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * Because the field is read, not rebuilt, on each recomposition, a composable that compares
     * its parameters finds it equal to last time, so this argument alone gives that composable no
     * reason to recompose.
     */
    internal val lambda_11: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1135005752, false, `ComposableSingletons$GaltaFenModulesKt$13`.INSTANCE) as Function2<Composer, Int, Unit>

    /**
     * Calling lambda_12(rowScope, composer, 0) starts group -905255881 and runs the $24 body with
     * rowScope as receiver. There Modifier.weight splits leftover width by ratio: children
     * weighted 1f and 2f sharing 300 dp get 100 dp and 200 dp. The same receiver also offers
     * align(Alignment.Vertical) and alignByBaseline.
     */
    internal val lambda_12: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-905255881, false, `ComposableSingletons$GaltaFenModulesKt$24`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    /**
     * Reading this field, or any other, first runs the object's initializer, which builds every
     * entry from lambda_1 onward. If any INSTANCE lookup or composableLambdaInstance call threw
     * there, initialization would fail, and every later access to the object would throw as well,
     * not only access to the failing field.
     */
    internal val lambda_13: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1178290793, false, `ComposableSingletons$GaltaFenModulesKt$35`.INSTANCE) as Function2<Composer, Int, Unit>

    /**
     * internal limits these fields to the module; code outside this object must write the object's
     * name in backticks because it contains dollar signs.
     */
    internal val lambda_14: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(1357494057, false, `ComposableSingletons$GaltaFenModulesKt$46`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * Every entry is a val assigned once in the initializer, so the link between a field, its key
     * and its body stays fixed for the life of the process.
     */
    internal val lambda_15: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(731514786, false, `ComposableSingletons$GaltaFenModulesKt$57`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * The object keeps every entry reachable through a static reference while its class stays
     * loaded, so neither the instances nor their bodies are ever collected; each added entry is a
     * permanent allocation.
     */
    internal val lambda_16: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(1259755235, false, `ComposableSingletons$GaltaFenModulesKt$68`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_17: Function2<Composer, Int, Unit> =
        composableLambdaInstance(457739391, false, `ComposableSingletons$GaltaFenModulesKt$79`.INSTANCE) as Function2<Composer, Int, Unit>

    /**
     * The body comes from a static INSTANCE field, so building this entry allocates only the
     * wrapper around it, never a new body object.
     */
    internal val lambda_18: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1667585514, false, `ComposableSingletons$GaltaFenModulesKt$90`.INSTANCE) as Function2<Composer, Int, Unit>

    /**
     * Unit in the declared type is erased too: the wrapper's invoke returns Any?, and callers that
     * treat the result as Unit simply ignore it.
     */
    internal val lambda_19: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-2049370625, false, `ComposableSingletons$GaltaFenModulesKt$101`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_20: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-760753082, false, `ComposableSingletons$GaltaFenModulesKt$113`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_21: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1365484591, false, `ComposableSingletons$GaltaFenModulesKt$124`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_22: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1989133812, false, `ComposableSingletons$GaltaFenModulesKt$135`.INSTANCE) as Function2<Composer, Int, Unit>

    /**
     * From here the suffixes mostly rise by one per field ($145, $146, $147 and on), stepping over
     * any suffix an earlier field already took: lambda_30 reads $153 because lambda_3 holds $152.
     */
    internal val lambda_23: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-185484658, false, `ComposableSingletons$GaltaFenModulesKt$145`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_24: Function2<Composer, Int, Unit> =
        composableLambdaInstance(754864235, false, `ComposableSingletons$GaltaFenModulesKt$146`.INSTANCE) as Function2<Composer, Int, Unit>

    /**
     * Inside a RowScope, weight(1f, fill = false) lets a child stay below its share: offered 120
     * dp, a child that wants 80 dp measures at 80 dp, and that child does not take the other 40
     * dp.
     */
    internal val lambda_25: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1082219936, false, `ComposableSingletons$GaltaFenModulesKt$147`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_26: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-1978731163, false, `ComposableSingletons$GaltaFenModulesKt$148`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * fillParentMaxHeight works the same way along the other axis: in a 640 dp tall viewport,
     * fillParentMaxHeight(0.25f) gives 160 dp. These sizes follow the viewport, not the item's
     * content, so they change when the list is resized.
     */
    internal val lambda_27: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(1116657350, false, `ComposableSingletons$GaltaFenModulesKt$149`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_28: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(1444437501, false, `ComposableSingletons$GaltaFenModulesKt$150`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * alignByBaseline lines up the children that use it on their first text baseline, so a 14 sp
     * label and a 20 sp label in this row share one baseline instead of one top edge.
     */
    internal val lambda_29: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(916671909, false, `ComposableSingletons$GaltaFenModulesKt$151`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_30: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-922250265, false, `ComposableSingletons$GaltaFenModulesKt$153`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_31: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1599032622, false, `ComposableSingletons$GaltaFenModulesKt$154`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    /**
     * A no-receiver entry can be invoked from any composable body, but when it is called inside a
     * Row or Column the parent's scope is not visible to it, so the body cannot use weight or
     * align against that parent.
     */
    internal val lambda_32: Function2<Composer, Int, Unit> =
        composableLambdaInstance(589403554, false, `ComposableSingletons$GaltaFenModulesKt$155`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_33: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1858151052, false, `ComposableSingletons$GaltaFenModulesKt$156`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_34: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-1794048897, false, `ComposableSingletons$GaltaFenModulesKt$157`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_35: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(301093289, false, `ComposableSingletons$GaltaFenModulesKt$158`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_36: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(824591590, false, `ComposableSingletons$GaltaFenModulesKt$159`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_37: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(644228725, false, `ComposableSingletons$GaltaFenModulesKt$160`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    /**
     * The Int argument is a change bitmask, not a count or index. Passing an arbitrary number,
     * such as a list position, into it feeds the body wrong change bits, and the body relies on
     * those bits when it decides whether to skip.
     */
    internal val lambda_38: Function2<Composer, Int, Unit> =
        composableLambdaInstance(60944634, false, `ComposableSingletons$GaltaFenModulesKt$161`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_39: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-465388109, false, `ComposableSingletons$GaltaFenModulesKt$162`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_40: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1873736574, false, `ComposableSingletons$GaltaFenModulesKt$164`.INSTANCE) as Function2<Composer, Int, Unit>

    /**
     * The group key here is the same for every item that uses this entry, so it cannot tell items
     * apart. A stable identity for each item must come from the key argument of item() at the call
     * site.
     */
    internal val lambda_41: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(455527444, false, `ComposableSingletons$GaltaFenModulesKt$165`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_42: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(772450956, false, `ComposableSingletons$GaltaFenModulesKt$166`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_43: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-1834529907, false, `ComposableSingletons$GaltaFenModulesKt$167`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_44: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-732296632, false, `ComposableSingletons$GaltaFenModulesKt$168`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_45: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1861833231, false, `ComposableSingletons$GaltaFenModulesKt$169`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_46: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(204389682, false, `ComposableSingletons$GaltaFenModulesKt$170`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_47: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-525195696, false, `ComposableSingletons$GaltaFenModulesKt$171`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_48: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(645549659, false, `ComposableSingletons$GaltaFenModulesKt$172`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_49: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1982187194, false, `ComposableSingletons$GaltaFenModulesKt$173`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_50: Function2<Composer, Int, Unit> =
        composableLambdaInstance(811441839, false, `ComposableSingletons$GaltaFenModulesKt$175`.INSTANCE) as Function2<Composer, Int, Unit>

    /**
     * A Row measures unweighted children before weighted ones, so a weighted child gets only what
     * its fixed-size siblings left: in a 360 dp row with a 96 dp icon, a weight(1f) child gets 264
     * dp.
     */
    internal val lambda_51: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-976142567, false, `ComposableSingletons$GaltaFenModulesKt$176`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_52: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-2146887922, false, `ComposableSingletons$GaltaFenModulesKt$177`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_53: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1653847961, false, `ComposableSingletons$GaltaFenModulesKt$178`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_54: Function2<Composer, Int, Unit> =
        composableLambdaInstance(2033449358, false, `ComposableSingletons$GaltaFenModulesKt$179`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_55: Function2<Composer, Int, Unit> =
        composableLambdaInstance(914412623, false, `ComposableSingletons$GaltaFenModulesKt$180`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_56: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(357628024, false, `ComposableSingletons$GaltaFenModulesKt$181`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_57: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-1320533056, false, `ComposableSingletons$GaltaFenModulesKt$182`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    /**
     * Invoke this only during composition, with the composer the runtime handed to the caller. A
     * click handler or coroutine has no active composer to pass, so it cannot call the entry.
     */
    internal val lambda_58: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-810250387, false, `ComposableSingletons$GaltaFenModulesKt$183`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_59: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-500558646, false, `ComposableSingletons$GaltaFenModulesKt$184`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_60: Function2<Composer, Int, Unit> =
        composableLambdaInstance(526387148, false, `ComposableSingletons$GaltaFenModulesKt$186`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_61: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-995006387, false, `ComposableSingletons$GaltaFenModulesKt$187`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_62: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-1843242583, false, `ComposableSingletons$GaltaFenModulesKt$188`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_63: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1663920858, false, `ComposableSingletons$GaltaFenModulesKt$189`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_64: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1591256093, false, `ComposableSingletons$GaltaFenModulesKt$190`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_65: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1313248059, false, `ComposableSingletons$GaltaFenModulesKt$191`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_66: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1114033220, false, `ComposableSingletons$GaltaFenModulesKt$192`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_67: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1237698269, false, `ComposableSingletons$GaltaFenModulesKt$193`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_68: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-1732136230, false, `ComposableSingletons$GaltaFenModulesKt$194`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    /**
     * Because the body runs inside a restart group, state it reads can make the runtime rerun just
     * this entry on a later frame, without rerunning the caller that passed it in.
     */
    internal val lambda_69: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-735587020, false, `ComposableSingletons$GaltaFenModulesKt$195`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_70: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-477407715, false, `ComposableSingletons$GaltaFenModulesKt$197`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_71: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1285632158, false, `ComposableSingletons$GaltaFenModulesKt$198`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_72: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-1778477023, false, `ComposableSingletons$GaltaFenModulesKt$199`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_73: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-821685419, false, `ComposableSingletons$GaltaFenModulesKt$200`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_74: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-369046905, false, `ComposableSingletons$GaltaFenModulesKt$201`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_75: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1484099408, false, `ComposableSingletons$GaltaFenModulesKt$202`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_76: Function2<Composer, Int, Unit> =
        composableLambdaInstance(586026598, false, `ComposableSingletons$GaltaFenModulesKt$203`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_77: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-529025905, false, `ComposableSingletons$GaltaFenModulesKt$204`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_78: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1541100101, false, `ComposableSingletons$GaltaFenModulesKt$205`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_79: Function2<Composer, Int, Unit> =
        composableLambdaInstance(426047598, false, `ComposableSingletons$GaltaFenModulesKt$206`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_80: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-843720189, false, `ComposableSingletons$GaltaFenModulesKt$208`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_81: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1958772692, false, `ComposableSingletons$GaltaFenModulesKt$209`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_82: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1152778051, false, `ComposableSingletons$GaltaFenModulesKt$210`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_83: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(863213199, false, `ComposableSingletons$GaltaFenModulesKt$211`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_84: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1121178949, false, `ComposableSingletons$GaltaFenModulesKt$212`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_85: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-1802904879, false, `ComposableSingletons$GaltaFenModulesKt$213`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_86: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1493149812, false, `ComposableSingletons$GaltaFenModulesKt$214`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_87: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-519278445, false, `ComposableSingletons$GaltaFenModulesKt$215`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_88: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1236384418, false, `ComposableSingletons$GaltaFenModulesKt$216`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_89: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-452132434, false, `ComposableSingletons$GaltaFenModulesKt$217`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_90: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-1312986600, false, `ComposableSingletons$GaltaFenModulesKt$219`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_91: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(1665288711, false, `ComposableSingletons$GaltaFenModulesKt$220`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * LazyRow supplies the same LazyItemScope, so there fillParentMaxWidth measures against the
     * row's viewport width, and an item given fillParentMaxWidth(1f) fills exactly one screen of
     * the horizontal list.
     */
    internal val lambda_92: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(50213168, false, `ComposableSingletons$GaltaFenModulesKt$221`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_93: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-2095279299, false, `ComposableSingletons$GaltaFenModulesKt$222`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_94: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(971664436, false, `ComposableSingletons$GaltaFenModulesKt$223`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_95: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-198928120, false, `ComposableSingletons$GaltaFenModulesKt$224`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_96: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1499789807, false, `ComposableSingletons$GaltaFenModulesKt$225`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_97: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-842021058, false, `ComposableSingletons$GaltaFenModulesKt$226`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_98: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-466955824, false, `ComposableSingletons$GaltaFenModulesKt$227`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * $228 is the highest suffix any field reads, and it belongs to lambda_99, not to the last
     * field.
     */
    internal val lambda_99: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(105011418, false, `ComposableSingletons$GaltaFenModulesKt$228`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    /**
     * After $228 the suffixes restart at $3 and climb by one again, skipping those taken earlier:
     * $13 belongs to lambda_11, so lambda_109 reads $12 and lambda_110 reads $14.
     */
    internal val lambda_100: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-878842003, false, `ComposableSingletons$GaltaFenModulesKt$3`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_101: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(167653132, false, `ComposableSingletons$GaltaFenModulesKt$4`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_102: Function2<Composer, Int, Unit> =
        composableLambdaInstance(951873282, false, `ComposableSingletons$GaltaFenModulesKt$5`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_103: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(487885036, false, `ComposableSingletons$GaltaFenModulesKt$6`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_104: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(180990271, false, `ComposableSingletons$GaltaFenModulesKt$7`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_105: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1333379491, false, `ComposableSingletons$GaltaFenModulesKt$8`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_106: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(697557992, false, `ComposableSingletons$GaltaFenModulesKt$9`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_107: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1799791267, false, `ComposableSingletons$GaltaFenModulesKt$10`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_108: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-355979420, false, `ComposableSingletons$GaltaFenModulesKt$11`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_109: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(781455169, false, `ComposableSingletons$GaltaFenModulesKt$12`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_110: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1400426109, false, `ComposableSingletons$GaltaFenModulesKt$14`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_111: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(976447270, false, `ComposableSingletons$GaltaFenModulesKt$15`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    /**
     * lambda_112 through lambda_122 are eleven no-receiver entries in a row. No initializer here
     * reads another entry, so reordering fields changes only the order in which they are built,
     * never any key or body.
     */
    internal val lambda_112: Function2<Composer, Int, Unit> =
        composableLambdaInstance(413631846, false, `ComposableSingletons$GaltaFenModulesKt$16`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_113: Function2<Composer, Int, Unit> =
        composableLambdaInstance(211745538, false, `ComposableSingletons$GaltaFenModulesKt$17`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_114: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-800481557, false, `ComposableSingletons$GaltaFenModulesKt$18`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_115: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1477567087, false, `ComposableSingletons$GaltaFenModulesKt$19`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_116: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1677075834, false, `ComposableSingletons$GaltaFenModulesKt$20`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_117: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-438189095, false, `ComposableSingletons$GaltaFenModulesKt$21`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_118: Function2<Composer, Int, Unit> =
        composableLambdaInstance(764786544, false, `ComposableSingletons$GaltaFenModulesKt$22`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_119: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1151649241, false, `ComposableSingletons$GaltaFenModulesKt$23`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_120: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-715904753, false, `ComposableSingletons$GaltaFenModulesKt$25`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_121: Function2<Composer, Int, Unit> =
        composableLambdaInstance(620732782, false, `ComposableSingletons$GaltaFenModulesKt$26`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_122: Function2<Composer, Int, Unit> =
        composableLambdaInstance(2090344788, false, `ComposableSingletons$GaltaFenModulesKt$27`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_123: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1034220780, false, `ComposableSingletons$GaltaFenModulesKt$28`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    /**
     * fillParentMaxSize applies both fractions at once: fillParentMaxSize(1f) in a 360 by 640 dp
     * viewport makes the item exactly 360 by 640 dp, one full page per item.
     */
    internal val lambda_124: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(1250603821, false, `ComposableSingletons$GaltaFenModulesKt$29`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_125: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1942130200, false, `ComposableSingletons$GaltaFenModulesKt$30`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_126: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-1710392214, false, `ComposableSingletons$GaltaFenModulesKt$31`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_127: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1348942014, false, `ComposableSingletons$GaltaFenModulesKt$32`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_128: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(2075036391, false, `ComposableSingletons$GaltaFenModulesKt$33`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    /**
     * When any child uses weight with fill, the weighted children absorb the leftover width, so a
     * Row's horizontalArrangement such as SpaceBetween has no spare space left to spread.
     */
    internal val lambda_129: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1628145542, false, `ComposableSingletons$GaltaFenModulesKt$34`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_130: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-1105158225, false, `ComposableSingletons$GaltaFenModulesKt$36`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_131: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-2924950, false, `ComposableSingletons$GaltaFenModulesKt$37`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_132: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1132461549, false, `ComposableSingletons$GaltaFenModulesKt$38`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_133: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(933761364, false, `ComposableSingletons$GaltaFenModulesKt$39`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_134: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1058369977, false, `ComposableSingletons$GaltaFenModulesKt$40`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_135: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1551323952, false, `ComposableSingletons$GaltaFenModulesKt$41`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_136: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1164461255, false, `ComposableSingletons$GaltaFenModulesKt$42`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_137: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1650815199, false, `ComposableSingletons$GaltaFenModulesKt$43`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_138: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-52698296, false, `ComposableSingletons$GaltaFenModulesKt$44`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_139: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1458170663, false, `ComposableSingletons$GaltaFenModulesKt$45`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_140: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-848751075, false, `ComposableSingletons$GaltaFenModulesKt$47`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_141: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1005531386, false, `ComposableSingletons$GaltaFenModulesKt$48`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_142: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(624857201, false, `ComposableSingletons$GaltaFenModulesKt$49`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_143: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-1557869589, false, `ComposableSingletons$GaltaFenModulesKt$50`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_144: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(11685252, false, `ComposableSingletons$GaltaFenModulesKt$51`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * Here align(Alignment.End) places a 100 dp child 200 dp from the start edge of a 300 dp wide
     * column, and in a right-to-left layout End moves that child to the left side.
     */
    internal val lambda_145: Function3<ColumnScope, Composer, Int, Unit> =
        composableLambdaInstance(-1184016692, false, `ComposableSingletons$GaltaFenModulesKt$52`.INSTANCE) as Function3<ColumnScope, Composer, Int, Unit>

    internal val lambda_146: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-989675266, false, `ComposableSingletons$GaltaFenModulesKt$53`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    /**
     * Invoking this entry twice in one parent creates two sibling groups with the same key, and
     * the runtime tells them apart only by order. Inserting or removing one therefore shifts which
     * remembered state the other sees, unless the caller wraps each in key().
     */
    internal val lambda_147: Function2<Composer, Int, Unit> =
        composableLambdaInstance(949912539, false, `ComposableSingletons$GaltaFenModulesKt$54`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_148: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-853053332, false, `ComposableSingletons$GaltaFenModulesKt$55`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_149: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-1830374210, false, `ComposableSingletons$GaltaFenModulesKt$56`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_150: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(2073412675, false, `ComposableSingletons$GaltaFenModulesKt$58`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_151: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-1298322374, false, `ComposableSingletons$GaltaFenModulesKt$59`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_152: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1513270632, false, `ComposableSingletons$GaltaFenModulesKt$60`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_153: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1002350713, false, `ComposableSingletons$GaltaFenModulesKt$61`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_154: Function2<Composer, Int, Unit> =
        composableLambdaInstance(386311062, false, `ComposableSingletons$GaltaFenModulesKt$62`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_155: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(313650344, false, `ComposableSingletons$GaltaFenModulesKt$63`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_156: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-805872670, false, `ComposableSingletons$GaltaFenModulesKt$64`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_157: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-746009254, false, `ComposableSingletons$GaltaFenModulesKt$65`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_158: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(590319366, false, `ComposableSingletons$GaltaFenModulesKt$66`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_159: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-1603298204, false, `ComposableSingletons$GaltaFenModulesKt$67`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_160: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-566720225, false, `ComposableSingletons$GaltaFenModulesKt$69`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_161: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1938646728, false, `ComposableSingletons$GaltaFenModulesKt$70`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_162: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-2005011161, false, `ComposableSingletons$GaltaFenModulesKt$71`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_163: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1390957127, false, `ComposableSingletons$GaltaFenModulesKt$72`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_164: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1029498064, false, `ComposableSingletons$GaltaFenModulesKt$73`.INSTANCE) as Function2<Composer, Int, Unit>

    /**
     * Weights are relative, not absolute: weights 3f and 1f and weights 0.75f and 0.25f both split
     * 400 dp of leftover width into 300 dp and 100 dp. RowScope.weight also rejects zero or
     * negative values with an exception.
     */
    internal val lambda_165: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1995966036, false, `ComposableSingletons$GaltaFenModulesKt$74`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_166: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-910122999, false, `ComposableSingletons$GaltaFenModulesKt$75`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_167: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(1894243558, false, `ComposableSingletons$GaltaFenModulesKt$76`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_168: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-342672067, false, `ComposableSingletons$GaltaFenModulesKt$77`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_169: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-741384834, false, `ComposableSingletons$GaltaFenModulesKt$78`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_170: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-256898284, false, `ComposableSingletons$GaltaFenModulesKt$80`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_171: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1763573995, false, `ComposableSingletons$GaltaFenModulesKt$81`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_172: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1189557030, false, `ComposableSingletons$GaltaFenModulesKt$82`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_173: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-1805491244, false, `ComposableSingletons$GaltaFenModulesKt$83`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_174: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-1932000398, false, `ComposableSingletons$GaltaFenModulesKt$84`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_175: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-942334385, false, `ComposableSingletons$GaltaFenModulesKt$85`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_176: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-1249922261, false, `ComposableSingletons$GaltaFenModulesKt$86`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_177: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(401001680, false, `ComposableSingletons$GaltaFenModulesKt$87`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_178: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(62566317, false, `ComposableSingletons$GaltaFenModulesKt$88`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_179: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-1041540416, false, `ComposableSingletons$GaltaFenModulesKt$89`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_180: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(1375054895, false, `ComposableSingletons$GaltaFenModulesKt$91`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_181: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(865828486, false, `ComposableSingletons$GaltaFenModulesKt$92`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * Lazy content is composed only for items near the viewport, so this body may run, be disposed
     * and run again as the user scrolls, and anything it keeps with plain remember is lost each
     * time its item leaves composition.
     */
    internal val lambda_182: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-116184464, false, `ComposableSingletons$GaltaFenModulesKt$93`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_183: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-625410873, false, `ComposableSingletons$GaltaFenModulesKt$94`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_184: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-35642471, false, `ComposableSingletons$GaltaFenModulesKt$95`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_185: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1331965128, false, `ComposableSingletons$GaltaFenModulesKt$96`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_186: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1260487481, false, `ComposableSingletons$GaltaFenModulesKt$97`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_187: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-1501068583, false, `ComposableSingletons$GaltaFenModulesKt$98`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_188: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(524630073, false, `ComposableSingletons$GaltaFenModulesKt$99`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_189: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(1161779777, false, `ComposableSingletons$GaltaFenModulesKt$100`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_190: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-1404737104, false, `ComposableSingletons$GaltaFenModulesKt$102`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_191: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(1332772519, false, `ComposableSingletons$GaltaFenModulesKt$103`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_192: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-656114032, false, `ComposableSingletons$GaltaFenModulesKt$104`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_193: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1051451952, false, `ComposableSingletons$GaltaFenModulesKt$105`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_194: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1670235951, false, `ComposableSingletons$GaltaFenModulesKt$106`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_195: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1781401214, false, `ComposableSingletons$GaltaFenModulesKt$107`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_196: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-1651454704, false, `ComposableSingletons$GaltaFenModulesKt$108`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_197: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-1908976660, false, `ComposableSingletons$GaltaFenModulesKt$109`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_198: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-594530424, false, `ComposableSingletons$GaltaFenModulesKt$110`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_199: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(1549195693, false, `ComposableSingletons$GaltaFenModulesKt$111`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_200: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-1431325367, false, `ComposableSingletons$GaltaFenModulesKt$114`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_201: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1843547095, false, `ComposableSingletons$GaltaFenModulesKt$115`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_202: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-588415818, false, `ComposableSingletons$GaltaFenModulesKt$116`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_203: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1015563387, false, `ComposableSingletons$GaltaFenModulesKt$117`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_204: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(408460055, false, `ComposableSingletons$GaltaFenModulesKt$118`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_205: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(2107373967, false, `ComposableSingletons$GaltaFenModulesKt$119`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_206: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-1623838961, false, `ComposableSingletons$GaltaFenModulesKt$120`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_207: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(1244740915, false, `ComposableSingletons$GaltaFenModulesKt$121`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * lambda_208 through lambda_218 are eleven RowScope entries in a row. Each still needs a
     * RowScope at call time, and any Row's content receiver serves, so their position here says
     * nothing about which Row uses them.
     */
    internal val lambda_208: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1519740924, false, `ComposableSingletons$GaltaFenModulesKt$122`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_209: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-1444911930, false, `ComposableSingletons$GaltaFenModulesKt$123`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_210: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(319343751, false, `ComposableSingletons$GaltaFenModulesKt$125`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_211: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-1502845954, false, `ComposableSingletons$GaltaFenModulesKt$126`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_212: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(202701975, false, `ComposableSingletons$GaltaFenModulesKt$127`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_213: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-695506482, false, `ComposableSingletons$GaltaFenModulesKt$128`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_214: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1735243983, false, `ComposableSingletons$GaltaFenModulesKt$129`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_215: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-128972848, false, `ComposableSingletons$GaltaFenModulesKt$130`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_216: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-1993189679, false, `ComposableSingletons$GaltaFenModulesKt$131`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_217: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1124358382, false, `ComposableSingletons$GaltaFenModulesKt$132`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_218: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1843223461, false, `ComposableSingletons$GaltaFenModulesKt$133`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_219: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1983993171, false, `ComposableSingletons$GaltaFenModulesKt$134`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_220: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1335765714, false, `ComposableSingletons$GaltaFenModulesKt$136`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_221: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(2005376732, false, `ComposableSingletons$GaltaFenModulesKt$137`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_222: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1245212376, false, `ComposableSingletons$GaltaFenModulesKt$138`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_223: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1782564227, false, `ComposableSingletons$GaltaFenModulesKt$139`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_224: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1028857505, false, `ComposableSingletons$GaltaFenModulesKt$140`.INSTANCE) as Function2<Composer, Int, Unit>

    internal val lambda_225: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-1547323848, false, `ComposableSingletons$GaltaFenModulesKt$141`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_226: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-1050233492, false, `ComposableSingletons$GaltaFenModulesKt$142`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_227: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1035593740, false, `ComposableSingletons$GaltaFenModulesKt$143`.INSTANCE) as Function2<Composer, Int, Unit>

    /**
     * A new entry needs a function type whose arity and receiver match its body class, plus a key
     * that keeps its content from being matched against a different entry's group at the same call
     * position.
     */
    internal val lambda_228: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-1148382963, false, `ComposableSingletons$GaltaFenModulesKt$144`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>
}
