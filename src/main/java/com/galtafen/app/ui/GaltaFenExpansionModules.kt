/*
 * Keeps one shared instance of each composable lambda in the object, each built by
 * composableLambdaInstance and reused wherever that content is needed. Every field wraps a block
 * that captures nothing and passes its arguments straight to one composable function: the
 * Composer, the change bits and, for the three-argument fields, a LazyItemScope, RowScope or
 * ColumnScope receiver passed on as the first argument. All properties are created together, in
 * declaration order, on first access to the object, and creating them does not run any block. A
 * block runs only when a caller invokes its field with a composer during composition. The
 * unchecked cast on each field fixes the Function2 or Function3 type that callers see, and that
 * type decides which kind of content slot the field can fill.
 */
package com.galtafen.app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Holds the capture-free composable lambdas of the expansion modules as shared singletons.
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$GaltaFenExpansionModulesKt` {
    /**
     * The false argument is the tracked flag: this instance does not record which recompose scopes
     * read it, so none of them is invalidated through the instance itself. That matches a block
     * that captures no variables and so holds nothing of its own that could change between calls.
     */
    internal val lambda_1 = composableLambdaInstance(714249086, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
        TrainingHubPanel(scope, composer, changed)
        // Returning Unit explicitly gives the block a Unit result whatever TrainingHubPanel
        // declares, so the lambda's type agrees with the Unit last type argument named in the
        // cast.
        Unit
    } as Function3<LazyItemScope, Composer, Int, Unit>
    /**
     * 1972937486 is the group key the instance opens around each run of its block. Changing it
     * makes the runtime see a different group at that position, so state remembered inside
     * FreeToolsPanel is dropped and rebuilt on the next composition.
     */
    internal val lambda_2 = composableLambdaInstance(1972937486, false) { composer: Composer?, changed: Int ->
        FreeToolsPanel(
            composer,
            changed
        )
        // Worked call: lambda_2(composer, 0) runs the block, which calls FreeToolsPanel(composer,
        // 0) with the two values it received and then yields this Unit.
        Unit
    } as Function2<Composer, Int, Unit>
    /**
     * The block takes Composer? while the cast names a non-null Composer. Type arguments are
     * erased at run time, so the cast performs no check, and whatever composer a caller passes
     * reaches SetupPreviewChartsPanel as it is.
     */
    internal val lambda_3 = composableLambdaInstance(399658093, false) { composer: Composer?, changed: Int ->
        SetupPreviewChartsPanel(
            composer,
            changed
        )
        Unit
    } as Function2<Composer, Int, Unit>
    /**
     * Because the field is a val inside an object, every read returns the one instance created at
     * initialization. A parent that receives lambda_4 as a parameter therefore gets an identical
     * value on each pass, so equality-based skipping can treat that argument as unchanged.
     */
    internal val lambda_4 = composableLambdaInstance(510823356, false) { composer: Composer?, changed: Int ->
        SoundTabBehaviorPanel(
            composer,
            changed
        )
        Unit
    } as Function2<Composer, Int, Unit>
    /**
     * Three-argument form for content with a LazyItemScope receiver, such as a lazy list item. The
     * receiver arrives first, and the block hands it to NpcProjectsPanel as an ordinary leading
     * argument, followed by the composer and the change bits.
     */
    internal val lambda_5 =
        composableLambdaInstance(-1865108282, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
            NpcProjectsPanel(scope, composer, changed)
            Unit
        } as Function3<LazyItemScope, Composer, Int, Unit>
    /**
     * The block forwards changed exactly as it receives it, so WorkflowsPanel decides whether to
     * skip or run from the same flags it would get if it were called directly at this point in the
     * composition.
     */
    internal val lambda_6 = composableLambdaInstance(-1253510206, false) { composer: Composer?, changed: Int ->
        WorkflowsPanel(
            composer,
            changed
        )
        Unit
    } as Function2<Composer, Int, Unit>
    /**
     * Creating this field does not call PresidentScoreOnboardingPanel. composableLambdaInstance
     * only stores the block, and the call happens each time the field is invoked with a composer
     * during composition.
     */
    internal val lambda_7 = composableLambdaInstance(-1353718380, false) { composer: Composer?, changed: Int ->
        PresidentScoreOnboardingPanel(
            composer,
            changed
        )
        Unit
    } as Function2<Composer, Int, Unit>
    /**
     * Fields carry numbers rather than the names of their content, so code that reaches
     * BrowserShortcutsPanel through this object must use lambda_8 exactly. Because the fields are
     * internal, every reference lives in the same module, and renaming or renumbering a field
     * means updating each of those references.
     */
    internal val lambda_8 = composableLambdaInstance(-2090305149, false) { composer: Composer?, changed: Int ->
        BrowserShortcutsPanel(
            composer,
            changed
        )
        Unit
    } as Function2<Composer, Int, Unit>
    /**
     * Trace with a non-zero value: lambda_9(composer, 1) calls WorkbenchTools(composer, 1). The
     * block neither masks nor adds bits, so the callee sees the same number the block received.
     */
    internal val lambda_9 = composableLambdaInstance(2122447248, false) { composer: Composer?, changed: Int ->
        WorkbenchTools(
            composer,
            changed
        )
        Unit
    } as Function2<Composer, Int, Unit>
    /**
     * A composable lambda with no parameters is, at run time, a function of two arguments: the
     * composer and the change bits. That is why a plain content slot, like the one this field
     * fills, is typed Function2 here.
     */
    internal val lambda_10 = composableLambdaInstance(1376897071, false) { composer: Composer?, changed: Int ->
        PipelineMapPanel(
            composer,
            changed
        )
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_11 = composableLambdaInstance(1349157054, false) { composer: Composer?, changed: Int ->
        PackIntelligencePanel(
            composer,
            changed
        )
        Unit
    } as Function2<Composer, Int, Unit>
    /**
     * Worked call inside a lazy item: with item scope s, composer c and change bits 0, the caller
     * invokes lambda_12(s, c, 0), and the block calls RecentRenderRequestsPanel(s, c, 0).
     */
    internal val lambda_12 =
        composableLambdaInstance(-1243047728, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
            RecentRenderRequestsPanel(scope, composer, changed)
            Unit
        } as Function3<LazyItemScope, Composer, Int, Unit>
    /**
     * A field's place in the object sets only the order in which it is created on first access.
     * Where and when GameSlotLaunchPanel appears depends solely on the code that invokes
     * lambda_13.
     */
    internal val lambda_13 =
        composableLambdaInstance(-2079359828, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
            GameSlotLaunchPanel(scope, composer, changed)
            Unit
        } as Function3<LazyItemScope, Composer, Int, Unit>
    /**
     * A receiver lambda such as LazyItemScope.() -> Unit is represented at run time with the
     * receiver as its first parameter. In composable form it therefore becomes a Function3 taking
     * the scope, the composer and the change bits, in that order.
     */
    internal val lambda_14 =
        composableLambdaInstance(-1523921721, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
            AutomationHubPanel(scope, composer, changed)
            Unit
        } as Function3<LazyItemScope, Composer, Int, Unit>
    /**
     * No receiver here: the field fits any slot typed as plain composable content, and
     * SimpleForKidsPanel gets no layout scope through this call, only the composer and the change
     * bits.
     */
    internal val lambda_15 = composableLambdaInstance(-669924578, false) { composer: Composer?, changed: Int ->
        SimpleForKidsPanel(
            composer,
            changed
        )
        Unit
    } as Function2<Composer, Int, Unit>
    /**
     * The instance holds no composer of its own and uses the one passed on each call. This single
     * shared field can therefore run in more than one composition, each time under that
     * composition's composer.
     */
    internal val lambda_16 = composableLambdaInstance(556750013, false) { composer: Composer?, changed: Int ->
        SimpleSetupHelpPanel(
            composer,
            changed
        )
        Unit
    } as Function2<Composer, Int, Unit>
    /**
     * The JVM runs the object's initializer once per class loader, even if several threads reach
     * it at the same time, so lambda_17 and the fields around it are each created a single time.
     */
    internal val lambda_17 = composableLambdaInstance(-1724201771, false) { composer: Composer?, changed: Int ->
        AppShell(
            composer,
            changed
        )
        Unit
    } as Function2<Composer, Int, Unit>
    /**
     * The block reads nothing but its own parameters, so two invocations with the same composer
     * and change bits call SaveProfileActions with the same arguments. Any difference in what it
     * shows comes from state the callee reads.
     */
    internal val lambda_18 = composableLambdaInstance(289041076, false) { composer: Composer?, changed: Int ->
        SaveProfileActions(
            composer,
            changed
        )
        Unit
    } as Function2<Composer, Int, Unit>
    /**
     * Each run of the block happens inside the group the instance opens under key -320108742, so
     * RealSetupPlanner's own groups sit beneath that key in the current composition.
     */
    internal val lambda_19 = composableLambdaInstance(-320108742, false) { composer: Composer?, changed: Int ->
        RealSetupPlanner(
            composer,
            changed
        )
        Unit
    } as Function2<Composer, Int, Unit>
    /**
     * The cast fixes the field's static type as Function2<Composer, Int, Unit>, which lets a
     * caller pass lambda_20 straight into a slot of that shape without any further conversion.
     */
    internal val lambda_20 = composableLambdaInstance(1890060057, false) { composer: Composer?, changed: Int ->
        SetupArtifactPanel(
            composer,
            changed
        )
        Unit
    } as Function2<Composer, Int, Unit>
    /**
     * PreflightChecklist receives the LazyItemScope only as a parameter. If the field is invoked
     * with a receiver of another type, the block's typed scope parameter rejects it with a
     * ClassCastException when the call is made.
     */
    internal val lambda_21 =
        composableLambdaInstance(-1179242497, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
            PreflightChecklist(scope, composer, changed)
            Unit
        } as Function3<LazyItemScope, Composer, Int, Unit>
    /**
     * Trace: with item scope s and change bits 2, lambda_22(s, composer, 2) leads to
     * PurchaseBar(s, composer, 2), with the scope handed on unchanged.
     */
    internal val lambda_22 =
        composableLambdaInstance(-93884672, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
            PurchaseBar(scope, composer, changed)
            Unit
        } as Function3<LazyItemScope, Composer, Int, Unit>
    /**
     * BackdropHeader is reached through the same lazy-item shape. The block always passes the
     * scope, and whether the scope is used is decided inside BackdropHeader, not here.
     */
    internal val lambda_23 =
        composableLambdaInstance(991473153, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
            BackdropHeader(scope, composer, changed)
            Unit
        } as Function3<LazyItemScope, Composer, Int, Unit>
    /**
     * lambda_24 has the plain two-argument shape, so it cannot fill a slot that expects a scoped
     * lambda. That needs one of the three-argument fields or a wrapper that supplies the receiver.
     */
    internal val lambda_24 = composableLambdaInstance(-391483048, false) { composer: Composer?, changed: Int ->
        AccountBar(
            composer,
            changed
        )
        Unit
    } as Function2<Composer, Int, Unit>
    /**
     * As with each field here, the value is fixed once assigned: val prevents reassignment, so
     * FirstRunPanel stays the content of lambda_25 for the life of the loaded class.
     */
    internal val lambda_25 = composableLambdaInstance(-1003581233, false) { composer: Composer?, changed: Int ->
        FirstRunPanel(
            composer,
            changed
        )
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_26 = composableLambdaInstance(1669539765, false) { composer: Composer?, changed: Int ->
        OnboardingPanel(
            composer,
            changed
        )
        Unit
    } as Function2<Composer, Int, Unit>
    /**
     * Trace: a caller holding composer c calls lambda_27(c, 0). The instance opens its keyed
     * group, the block calls WalletPanel(c, 0), the group closes, and Unit comes back.
     */
    internal val lambda_27 = composableLambdaInstance(-834267718, false) { composer: Composer?, changed: Int ->
        WalletPanel(
            composer,
            changed
        )
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_28 = composableLambdaInstance(-955967837, false) { composer: Composer?, changed: Int ->
        ShortfallPanel(
            composer,
            changed
        )
        Unit
    } as Function2<Composer, Int, Unit>
    /**
     * Reading lambda_29 from outside the object composes nothing. The bar is drawn only when a
     * caller invokes the value with a composer inside a composition.
     */
    internal val lambda_29 = composableLambdaInstance(878059192, false) { composer: Composer?, changed: Int ->
        PublicCapabilityLaneBar(
            composer,
            changed
        )
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_30 =
        composableLambdaInstance(1060793889, false) { composer: Composer?, changed: Int ->
            CapabilityMatrix(composer, changed)
            Unit
        } as Function2<Composer, Int, Unit>
    /**
     * RowScope form for Row content: the Row's scope is forwarded as the first argument, which is
     * how ProductModeSelector can reach Row-only modifiers such as weight and align.
     */
    internal val lambda_31 = composableLambdaInstance(1350241380, false) { scope: RowScope, composer: Composer?, changed: Int ->
        ProductModeSelector(scope, composer, changed)
        Unit
    } as Function3<RowScope, Composer, Int, Unit>
    /**
     * FactorySelector receives the same RowScope value that the surrounding Row supplies. The
     * block neither creates nor replaces the scope.
     */
    internal val lambda_32 = composableLambdaInstance(1223430491, false) { scope: RowScope, composer: Composer?, changed: Int ->
        FactorySelector(scope, composer, changed)
        Unit
    } as Function3<RowScope, Composer, Int, Unit>
    /**
     * Trace: in a Row with scope r, lambda_33(r, c, 0) calls TabSelector(r, c, 0).
     */
    internal val lambda_33 = composableLambdaInstance(-1662245220, false) { scope: RowScope, composer: Composer?, changed: Int ->
        TabSelector(scope, composer, changed)
        Unit
    } as Function3<RowScope, Composer, Int, Unit>
    internal val lambda_34 = composableLambdaInstance(1461420956, false) { composer: Composer?, changed: Int ->
        SetupWizard(
            composer,
            changed
        )
        Unit
    } as Function2<Composer, Int, Unit>
    /**
     * SetupWizard and DesktopConfigurator sit in neighbouring fields but are separate instances
     * with separate keys, so each keeps its own group and the state remembered under it.
     */
    internal val lambda_35 = composableLambdaInstance(1037598967, false) { composer: Composer?, changed: Int ->
        DesktopConfigurator(
            composer,
            changed
        )
        Unit
    } as Function2<Composer, Int, Unit>
    /**
     * CodePanel gets the LazyItemScope as its first argument. The field's static type is Function3
     * with LazyItemScope first, so it can only be used where composable content with that receiver
     * is expected.
     */
    internal val lambda_36 = composableLambdaInstance(-1937705182, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
        CodePanel(scope, composer, changed)
        Unit
    } as Function3<LazyItemScope, Composer, Int, Unit>
    internal val lambda_37 = composableLambdaInstance(-943357549, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
        EvidencePanel(scope, composer, changed)
        Unit
    } as Function3<LazyItemScope, Composer, Int, Unit>
    internal val lambda_38 = composableLambdaInstance(-1643234676, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
        AssetVaultPanel(scope, composer, changed)
        Unit
    } as Function3<LazyItemScope, Composer, Int, Unit>
    internal val lambda_39 = composableLambdaInstance(47017390, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
        NpcRoutingPanel(scope, composer, changed)
        Unit
    } as Function3<LazyItemScope, Composer, Int, Unit>
    /**
     * GpuPanel runs with no scope argument, so a caller can place lambda_40 in any plain content
     * slot, whether inside a lazy list, a Row or a Column.
     */
    internal val lambda_40 = composableLambdaInstance(343863593, false) { composer: Composer?, changed: Int ->
        GpuPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_41 = composableLambdaInstance(696091336, false) { composer: Composer?, changed: Int ->
        RigshareOffersPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_42 = composableLambdaInstance(-1674498473, false) { composer: Composer?, changed: Int ->
        PilotModePanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    /**
     * SoundTabsPanel is another lazy-item field. The block keeps the argument order scope,
     * composer, change bits, the same order in which the caller supplies them.
     */
    internal val lambda_43 = composableLambdaInstance(98156384, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
        SoundTabsPanel(scope, composer, changed)
        Unit
    } as Function3<LazyItemScope, Composer, Int, Unit>
    internal val lambda_44 = composableLambdaInstance(-1321167647, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
        EvidenceLedgerPanel(scope, composer, changed)
        Unit
    } as Function3<LazyItemScope, Composer, Int, Unit>
    /**
     * ComputeSourceSelector receives a RowScope. Because the cast is unchecked, only the static
     * type ties this field to Row content, and nothing at creation time checks how it is later
     * invoked.
     */
    internal val lambda_45 = composableLambdaInstance(-726192790, false) { scope: RowScope, composer: Composer?, changed: Int ->
        ComputeSourceSelector(scope, composer, changed)
        Unit
    } as Function3<RowScope, Composer, Int, Unit>
    internal val lambda_46 = composableLambdaInstance(-1039183847, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
        LaunchPackRecs(scope, composer, changed)
        Unit
    } as Function3<LazyItemScope, Composer, Int, Unit>
    internal val lambda_47 = composableLambdaInstance(672452156, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
        SystemSnapshotPanel(scope, composer, changed)
        Unit
    } as Function3<LazyItemScope, Composer, Int, Unit>
    /**
     * Trace: lambda_48(r, c, 4) with Row scope r calls OpenSystemsSelector(r, c, 4), and the value
     * 4 reaches the callee exactly as the block received it.
     */
    internal val lambda_48 = composableLambdaInstance(1977564127, false) { scope: RowScope, composer: Composer?, changed: Int ->
        OpenSystemsSelector(scope, composer, changed)
        Unit
    } as Function3<RowScope, Composer, Int, Unit>
    internal val lambda_49 = composableLambdaInstance(434259670, false) { scope: RowScope, composer: Composer?, changed: Int ->
        PriceProfileSelector(scope, composer, changed)
        Unit
    } as Function3<RowScope, Composer, Int, Unit>
    /**
     * The call spans several lines like a few of its neighbours, but the block still does one
     * thing: forward its three arguments and return Unit.
     */
    internal val lambda_50 =
        composableLambdaInstance(-1192956902, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
            LogWallPanel(scope, composer, changed)
            Unit
        } as Function3<LazyItemScope, Composer, Int, Unit>
    internal val lambda_51 =
        composableLambdaInstance(-572194125, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
            ReceiptsPanel(scope, composer, changed)
            Unit
        } as Function3<LazyItemScope, Composer, Int, Unit>
    /**
     * The block names its callee directly, so changing which function lambda_52 shows means
     * editing this call. The key and the tracked flag can stay as they are unless the group
     * identity is meant to change.
     */
    internal val lambda_52 = composableLambdaInstance(1352187522, false) { composer: Composer?, changed: Int ->
        LocalBlenderWindowPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_53 = composableLambdaInstance(673608259, false) { composer: Composer?, changed: Int ->
        TangoResourcesPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_54 = composableLambdaInstance(1917018644, false) { composer: Composer?, changed: Int ->
        WorkflowGraphPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    /**
     * ColumnScope form for Column content: the Column's scope arrives first and is handed to
     * AccessRulesPanel, which is the route by which Column-only modifiers such as weight can reach
     * it.
     */
    internal val lambda_55 = composableLambdaInstance(-1612524417, false) { scope: ColumnScope, composer: Composer?, changed: Int ->
        AccessRulesPanel(scope, composer, changed)
        Unit
    } as Function3<ColumnScope, Composer, Int, Unit>
    internal val lambda_56 =
        composableLambdaInstance(-1161093571, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
            PackScopeBar(scope, composer, changed)
            Unit
        } as Function3<LazyItemScope, Composer, Int, Unit>
    /**
     * VRAMBar is the callee for lambda_57. The block passes the item scope through, so the callee
     * receives the same scope object the lazy list supplied for that item.
     */
    internal val lambda_57 =
        composableLambdaInstance(1159678182, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
            VRAMBar(scope, composer, changed)
            Unit
        } as Function3<LazyItemScope, Composer, Int, Unit>
    internal val lambda_58 = composableLambdaInstance(984194157, false) { composer: Composer?, changed: Int ->
        HardwareRecommendationPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_59 = composableLambdaInstance(-1240808874, false) { composer: Composer?, changed: Int ->
        TrainingDestinationPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_60 = composableLambdaInstance(-1054467831, false) { composer: Composer?, changed: Int ->
        VoiceCallRunnerPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_61 = composableLambdaInstance(242962226, false) { composer: Composer?, changed: Int ->
        BrowserAutomationApprovalPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    /**
     * The instance calls the block on every invocation, so WorkspaceControlCenterPanel is called
     * once per invocation. The instance adds nothing beyond the group it opens around the call.
     */
    internal val lambda_62 = composableLambdaInstance(1280337330, false) { composer: Composer?, changed: Int ->
        WorkspaceControlCenterPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_63 = composableLambdaInstance(-2100907191, false) { composer: Composer?, changed: Int ->
        RunNpcLockedWarning(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    /**
     * RealRunCenterPanel gets the scope, the composer and the change bits in that order. The
     * lambda's own key does not reach the callee; it only labels the group around this call.
     */
    internal val lambda_64 = composableLambdaInstance(-1505920220, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
        RealRunCenterPanel(scope, composer, changed)
        Unit
    } as Function3<LazyItemScope, Composer, Int, Unit>
    internal val lambda_65 = composableLambdaInstance(1061872811, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
        SidebarQuickActions(scope, composer, changed)
        Unit
    } as Function3<LazyItemScope, Composer, Int, Unit>
    internal val lambda_66 = composableLambdaInstance(2141872994, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
        KillSwitchPanel(scope, composer, changed)
        Unit
    } as Function3<LazyItemScope, Composer, Int, Unit>
    internal val lambda_67 = composableLambdaInstance(281515514, false) { composer: Composer?, changed: Int ->
        MiniSetupPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    /**
     * ChatModelPicker is one of several picker fields built on RowScope. They are independent
     * instances, so each can go in a different Row, or several can share one.
     */
    internal val lambda_68 = composableLambdaInstance(537955283, false) { scope: RowScope, composer: Composer?, changed: Int ->
        ChatModelPicker(scope, composer, changed)
        Unit
    } as Function3<RowScope, Composer, Int, Unit>
    internal val lambda_69 = composableLambdaInstance(1379551420, false) { scope: RowScope, composer: Composer?, changed: Int ->
        VoiceChatPicker(scope, composer, changed)
        Unit
    } as Function3<RowScope, Composer, Int, Unit>
    internal val lambda_70 = composableLambdaInstance(727626232, false) { scope: RowScope, composer: Composer?, changed: Int ->
        ImagePicker(scope, composer, changed)
        Unit
    } as Function3<RowScope, Composer, Int, Unit>
    internal val lambda_71 =
        composableLambdaInstance(-1315082897, false) { scope: RowScope, composer: Composer?, changed: Int ->
            VideoPicker(scope, composer, changed)
            Unit
        } as Function3<RowScope, Composer, Int, Unit>
    internal val lambda_72 =
        composableLambdaInstance(1740835696, false) { scope: RowScope, composer: Composer?, changed: Int ->
            ModelingPicker(scope, composer, changed)
            Unit
        } as Function3<RowScope, Composer, Int, Unit>
    /**
     * RunNpcButton takes no scope, so the two-argument call keeps it usable in any plain content
     * slot. The instance's keyed group still keeps its state apart from the fields around it.
     */
    internal val lambda_73 =
        composableLambdaInstance(-1426785385, false) { composer: Composer?, changed: Int ->
            RunNpcButton(composer, changed)
            Unit
        } as Function2<Composer, Int, Unit>
    internal val lambda_74 = composableLambdaInstance(1531233594, false) { scope: RowScope, composer: Composer?, changed: Int ->
        EmbeddingsPicker(scope, composer, changed)
        Unit
    } as Function3<RowScope, Composer, Int, Unit>
    internal val lambda_75 = composableLambdaInstance(-2041347461, false) { composer: Composer?, changed: Int ->
        PreflightGatePanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_76 = composableLambdaInstance(1964209522, false) { composer: Composer?, changed: Int ->
        FilesPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_77 = composableLambdaInstance(-193338447, false) { scope: RowScope, composer: Composer?, changed: Int ->
        DataPicker(scope, composer, changed)
        Unit
    } as Function3<RowScope, Composer, Int, Unit>
    internal val lambda_78 = composableLambdaInstance(1891425496, false) { composer: Composer?, changed: Int ->
        AvatarEditSafetyPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_79 = composableLambdaInstance(554477179, false) { scope: RowScope, composer: Composer?, changed: Int ->
        MonitorPicker(scope, composer, changed)
        Unit
    } as Function3<RowScope, Composer, Int, Unit>
    internal val lambda_80 = composableLambdaInstance(1153542496, false) { scope: RowScope, composer: Composer?, changed: Int ->
        BrainPicker(scope, composer, changed)
        Unit
    } as Function3<RowScope, Composer, Int, Unit>
    internal val lambda_81 = composableLambdaInstance(-176549993, false) { scope: RowScope, composer: Composer?, changed: Int ->
        EarsPicker(scope, composer, changed)
        Unit
    } as Function3<RowScope, Composer, Int, Unit>
    internal val lambda_82 = composableLambdaInstance(-1415598696, false) { scope: RowScope, composer: Composer?, changed: Int ->
        MouthPicker(scope, composer, changed)
        Unit
    } as Function3<RowScope, Composer, Int, Unit>
    /**
     * Trace: lambda_83(r, c, 0) calls EyesPicker(r, c, 0). The fields just before and after repeat
     * this RowScope pattern with different callees and keys.
     */
    internal val lambda_83 = composableLambdaInstance(-1399035651, false) { scope: RowScope, composer: Composer?, changed: Int ->
        EyesPicker(scope, composer, changed)
        Unit
    } as Function3<RowScope, Composer, Int, Unit>
    internal val lambda_84 = composableLambdaInstance(-1804551938, false) { scope: RowScope, composer: Composer?, changed: Int ->
        BridgePicker(scope, composer, changed)
        Unit
    } as Function3<RowScope, Composer, Int, Unit>
    internal val lambda_85 = composableLambdaInstance(-574228987, false) { scope: RowScope, composer: Composer?, changed: Int ->
        ControlsPicker(scope, composer, changed)
        Unit
    } as Function3<RowScope, Composer, Int, Unit>
    /**
     * HandsEditor, FaceEditor and MotionChips sit in consecutive two-argument fields. Their
     * declaration order decides only which instance is created first when the object initializes.
     */
    internal val lambda_86 =
        composableLambdaInstance(-2065024588, false) { composer: Composer?, changed: Int ->
            HandsEditor(composer, changed)
            Unit
        } as Function2<Composer, Int, Unit>
    internal val lambda_87 =
        composableLambdaInstance(-1137010123, false) { composer: Composer?, changed: Int ->
            FaceEditor(composer, changed)
            Unit
        } as Function2<Composer, Int, Unit>
    internal val lambda_88 =
        composableLambdaInstance(1497694918, false) { composer: Composer?, changed: Int ->
            MotionChips(composer, changed)
            Unit
        } as Function2<Composer, Int, Unit>
    /**
     * SoundPack gets a LazyItemScope, unlike the two-argument fields just above it, so lambda_89
     * cannot be dropped into a plain content slot without a receiver being supplied.
     */
    internal val lambda_89 =
        composableLambdaInstance(-1189144145, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
            SoundPack(scope, composer, changed)
            Unit
        } as Function3<LazyItemScope, Composer, Int, Unit>
    internal val lambda_90 =
        composableLambdaInstance(1752622976, false) { composer: Composer?, changed: Int ->
            LabBoard(composer, changed)
            Unit
        } as Function2<Composer, Int, Unit>
    internal val lambda_91 =
        composableLambdaInstance(-392513495, false) { composer: Composer?, changed: Int ->
            LavaPeoplePanel(composer, changed)
            Unit
        } as Function2<Composer, Int, Unit>
    internal val lambda_92 =
        composableLambdaInstance(-81122424, false) { composer: Composer?, changed: Int ->
            GaltaFenCameraControls(composer, changed)
            Unit
        } as Function2<Composer, Int, Unit>
    internal val lambda_93 =
        composableLambdaInstance(-761337572, false) { composer: Composer?, changed: Int ->
            ModelingLabPanel(composer, changed)
            Unit
        } as Function2<Composer, Int, Unit>
    internal val lambda_94 =
        composableLambdaInstance(1513748997, false) { composer: Composer?, changed: Int ->
            AvatarPilotPanel(composer, changed)
            Unit
        } as Function2<Composer, Int, Unit>
    internal val lambda_95 =
        composableLambdaInstance(1346704247, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
            MisfitPilotPanel(scope, composer, changed)
            Unit
        } as Function3<LazyItemScope, Composer, Int, Unit>
    internal val lambda_96 =
        composableLambdaInstance(1909865117, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
            LiveOverridePack(scope, composer, changed)
            Unit
        } as Function3<LazyItemScope, Composer, Int, Unit>
    internal val lambda_97 =
        composableLambdaInstance(78120596, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
            WorkflowScorecardPanel(scope, composer, changed)
            Unit
        } as Function3<LazyItemScope, Composer, Int, Unit>
    /**
     * CapabilityButton takes the RowScope as its first argument. When lambda_98 is invoked inside
     * a Row, that Row's scope is the value that arrives here.
     */
    internal val lambda_98 =
        composableLambdaInstance(-304915330, false) { scope: RowScope, composer: Composer?, changed: Int ->
            CapabilityButton(scope, composer, changed)
            Unit
        } as Function3<RowScope, Composer, Int, Unit>
    internal val lambda_99 =
        composableLambdaInstance(-1602508842, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
            VideoPipelineSelector(scope, composer, changed)
            Unit
        } as Function3<LazyItemScope, Composer, Int, Unit>
    internal val lambda_100 =
        composableLambdaInstance(-1039347972, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
            PackPreviewPanel(scope, composer, changed)
            Unit
        } as Function3<LazyItemScope, Composer, Int, Unit>
    /**
     * Trace: lambda_101(c, 0) calls QuietActionBar(c, 0) and returns Unit. No other value flows
     * into or out of the block.
     */
    internal val lambda_101 = composableLambdaInstance(427460122, false) { composer: Composer?, changed: Int ->
        QuietActionBar(
            composer,
            changed
        )
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_102 =
        composableLambdaInstance(-1941775111, false) { composer: Composer?, changed: Int ->
            LiveUnavailablePanel(composer, changed)
            Unit
        } as Function2<Composer, Int, Unit>
    internal val lambda_103 =
        composableLambdaInstance(1784455624, false) { composer: Composer?, changed: Int ->
            SetupExtrasPanel(composer, changed)
            Unit
        } as Function2<Composer, Int, Unit>
    internal val lambda_104 =
        composableLambdaInstance(388268351, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
            QuietExpandMenu(scope, composer, changed)
            Unit
        } as Function3<LazyItemScope, Composer, Int, Unit>
    internal val lambda_105 =
        composableLambdaInstance(1853781951, false) { composer: Composer?, changed: Int ->
            RunNpcPrimaryPanel(composer, changed)
            Unit
        } as Function2<Composer, Int, Unit>
    internal val lambda_106 =
        composableLambdaInstance(-1432346108, false) { composer: Composer?, changed: Int ->
            SetupChecklist(composer, changed)
            Unit
        } as Function2<Composer, Int, Unit>
    internal val lambda_107 = composableLambdaInstance(1324286177, false) { composer: Composer?, changed: Int ->
        FavoritesPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_108 =
        composableLambdaInstance(-1537693065, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
            AgenticRunPanel(scope, composer, changed)
            Unit
        } as Function3<LazyItemScope, Composer, Int, Unit>
    /**
     * BuildAnyPanel is invoked with the lazy item's scope. The block keeps no reference to that
     * scope after the call returns, since all it does is pass the scope on.
     */
    internal val lambda_109 = composableLambdaInstance(-1488045167, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
        BuildAnyPanel(scope, composer, changed)
        Unit
    } as Function3<LazyItemScope, Composer, Int, Unit>
    internal val lambda_110 = composableLambdaInstance(-194794182, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
        BuyExtraDlcPanel(scope, composer, changed)
        Unit
    } as Function3<LazyItemScope, Composer, Int, Unit>
    internal val lambda_111 = composableLambdaInstance(546489226, false) { composer: Composer?, changed: Int ->
        StatusPanel(
            composer,
            changed
        )
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_112 = composableLambdaInstance(766328371, false) { composer: Composer?, changed: Int ->
        JsonReportPanel(
            composer,
            changed
        )
        Unit
    } as Function2<Composer, Int, Unit>
    /**
     * ShopPicker and the three picker fields after it share the RowScope shape, so a Row can hold
     * any of them by invoking each with its own scope.
     */
    internal val lambda_113 = composableLambdaInstance(257691074, false) { scope: RowScope, composer: Composer?, changed: Int ->
        ShopPicker(scope, composer, changed)
        Unit
    } as Function3<RowScope, Composer, Int, Unit>
    internal val lambda_114 = composableLambdaInstance(1448985707, false) { scope: RowScope, composer: Composer?, changed: Int ->
        TangoPicker(scope, composer, changed)
        Unit
    } as Function3<RowScope, Composer, Int, Unit>
    internal val lambda_115 = composableLambdaInstance(346701962, false) { scope: RowScope, composer: Composer?, changed: Int ->
        TempoPicker(scope, composer, changed)
        Unit
    } as Function3<RowScope, Composer, Int, Unit>
    internal val lambda_116 = composableLambdaInstance(-755581783, false) { scope: RowScope, composer: Composer?, changed: Int ->
        StreamlabsPicker(scope, composer, changed)
        Unit
    } as Function3<RowScope, Composer, Int, Unit>
    internal val lambda_117 = composableLambdaInstance(406278840, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
        QuickStudioPanel(scope, composer, changed)
        Unit
    } as Function3<LazyItemScope, Composer, Int, Unit>
    /**
     * ProjectFilesPanel gets a ColumnScope, so lambda_118 belongs in Column content. Invoking it
     * with a RowScope or a LazyItemScope would hand the block a value of the wrong type.
     */
    internal val lambda_118 = composableLambdaInstance(-513577520, false) { scope: ColumnScope, composer: Composer?, changed: Int ->
        ProjectFilesPanel(scope, composer, changed)
        Unit
    } as Function3<ColumnScope, Composer, Int, Unit>
    internal val lambda_119 = composableLambdaInstance(455926738, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
        RouteMap(scope, composer, changed)
        Unit
    } as Function3<LazyItemScope, Composer, Int, Unit>
    internal val lambda_120 = composableLambdaInstance(-1895068653, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
        YouCanDoThisPanel(scope, composer, changed)
        Unit
    } as Function3<LazyItemScope, Composer, Int, Unit>
    internal val lambda_121 = composableLambdaInstance(-106843851, false) { composer: Composer?, changed: Int ->
        GettingNeededPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_122 = composableLambdaInstance(477281428, false) { composer: Composer?, changed: Int ->
        ManualSetupPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_123 = composableLambdaInstance(-1793032733, false) { composer: Composer?, changed: Int ->
        VehicleFactoryWorkflowPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    /**
     * UpdaterHealthPanel follows the lazy-item pattern. The runtime tells this field's group apart
     * from others at the same position by its key, not by its name.
     */
    internal val lambda_124 = composableLambdaInstance(1206726481, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
        UpdaterHealthPanel(scope, composer, changed)
        Unit
    } as Function3<LazyItemScope, Composer, Int, Unit>
    internal val lambda_125 = composableLambdaInstance(-991209330, false) { composer: Composer?, changed: Int ->
        CareerProgressionPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_126 = composableLambdaInstance(883295877, false) { composer: Composer?, changed: Int ->
        SystemSafetyPolicyPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_127 = composableLambdaInstance(513474125, false) { scope: RowScope, composer: Composer?, changed: Int ->
        PackAttachButtons(scope, composer, changed)
        Unit
    } as Function3<RowScope, Composer, Int, Unit>
    internal val lambda_128 = composableLambdaInstance(-1641189588, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
        BackupVerifyPanel(scope, composer, changed)
        Unit
    } as Function3<LazyItemScope, Composer, Int, Unit>
    internal val lambda_129 = composableLambdaInstance(1519061092, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
        ModelingFoundationPanel(scope, composer, changed)
        Unit
    } as Function3<LazyItemScope, Composer, Int, Unit>
    /**
     * PilotPacketPanel and ProfileRequestPanel use the plain two-argument shape. The composer
     * passed to each field is the one its callee composes into.
     */
    internal val lambda_130 = composableLambdaInstance(-1928455875, false) { composer: Composer?, changed: Int ->
        PilotPacketPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_131 = composableLambdaInstance(330200308, false) { composer: Composer?, changed: Int ->
        ProfileRequestPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_132 = composableLambdaInstance(-1659495337, false) { scope: RowScope, composer: Composer?, changed: Int ->
        ResourcePriceBar(scope, composer, changed)
        Unit
    } as Function3<RowScope, Composer, Int, Unit>
    internal val lambda_133 = composableLambdaInstance(-1683120922, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
        AvatarEditsPanel(scope, composer, changed)
        Unit
    } as Function3<LazyItemScope, Composer, Int, Unit>
    internal val lambda_134 = composableLambdaInstance(-871376569, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
        AvatarPartsPicker(scope, composer, changed)
        Unit
    } as Function3<LazyItemScope, Composer, Int, Unit>
    /**
     * Trace: lambda_135(s, c, 0) calls AvatarPartSummaryPanel(s, c, 0). The neighbouring lazy-item
     * fields work the same way, each with its own key.
     */
    internal val lambda_135 = composableLambdaInstance(-1007774928, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
        AvatarPartSummaryPanel(scope, composer, changed)
        Unit
    } as Function3<LazyItemScope, Composer, Int, Unit>
    internal val lambda_136 = composableLambdaInstance(-1136728281, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
        MonitorPanel(scope, composer, changed)
        Unit
    } as Function3<LazyItemScope, Composer, Int, Unit>
    internal val lambda_137 = composableLambdaInstance(2028604798, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
        AvatarPanel(scope, composer, changed)
        Unit
    } as Function3<LazyItemScope, Composer, Int, Unit>
    internal val lambda_138 = composableLambdaInstance(-1536932875, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
        DebugPanel(scope, composer, changed)
        Unit
    } as Function3<LazyItemScope, Composer, Int, Unit>
    internal val lambda_139 = composableLambdaInstance(-129416665, false) { scope: RowScope, composer: Composer?, changed: Int ->
        GamePicker(scope, composer, changed)
        Unit
    } as Function3<RowScope, Composer, Int, Unit>
    /**
     * ChecklistPanel's call spans several lines but carries only the composer and the change bits,
     * the same two values the block receives.
     */
    internal val lambda_140 = composableLambdaInstance(-94508477, false) { composer: Composer?, changed: Int ->
        ChecklistPanel(
            composer,
            changed
        )
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_141 = composableLambdaInstance(-824644462, false) { composer: Composer?, changed: Int ->
        CallWallPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_142 = composableLambdaInstance(-1586292836, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
        SetupWizardPanel(scope, composer, changed)
        Unit
    } as Function3<LazyItemScope, Composer, Int, Unit>
    internal val lambda_143 = composableLambdaInstance(1119902014, false) { composer: Composer?, changed: Int ->
        TwoPathPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_144 = composableLambdaInstance(1479316351, false) { composer: Composer?, changed: Int ->
        HardwareReadinessPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_145 = composableLambdaInstance(987666167, false) { scope: RowScope, composer: Composer?, changed: Int ->
        ComputeModePicker(scope, composer, changed)
        Unit
    } as Function3<RowScope, Composer, Int, Unit>
    /**
     * SimpleSetupWizardPanel sits in a lazy-item field, while SetupWizard earlier in the object
     * sits in a two-argument field. They are different callees with different instances and keys.
     */
    internal val lambda_146 = composableLambdaInstance(-964479305, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
        SimpleSetupWizardPanel(scope, composer, changed)
        Unit
    } as Function3<LazyItemScope, Composer, Int, Unit>
    internal val lambda_147 = composableLambdaInstance(-1661819258, false) { composer: Composer?, changed: Int ->
        NvidiaPathPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_148 = composableLambdaInstance(1360929405, false) { composer: Composer?, changed: Int ->
        OtherIntelPathPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_149 = composableLambdaInstance(-1355182793, false) { composer: Composer?, changed: Int ->
        MacPathPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_150 = composableLambdaInstance(-1902457376, false) { composer: Composer?, changed: Int ->
        InstalledSystemRecPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    /**
     * HardwareDeepDivePanel receives a LazyItemScope, so lambda_151 fits item content but not the
     * plain slots served by the two-argument fields around it.
     */
    internal val lambda_151 = composableLambdaInstance(-1164098578, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
        HardwareDeepDivePanel(scope, composer, changed)
        Unit
    } as Function3<LazyItemScope, Composer, Int, Unit>
    internal val lambda_152 = composableLambdaInstance(-1165946280, false) { composer: Composer?, changed: Int ->
        ToolInstallPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_153 = composableLambdaInstance(-713411853, false) { composer: Composer?, changed: Int ->
        MissingToolsPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_154 = composableLambdaInstance(1864355324, false) { composer: Composer?, changed: Int ->
        RealModelsPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_155 = composableLambdaInstance(-1002794948, false) { composer: Composer?, changed: Int ->
        CreatorPreviewPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_156 = composableLambdaInstance(1433327987, false) { composer: Composer?, changed: Int ->
        OpenSourceTrainingToolsPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    /**
     * QVortexPanel is reached through the lazy-item shape. The block passes the scope, the
     * composer and the change bits on in the order received and adds nothing.
     */
    internal val lambda_157 = composableLambdaInstance(102758612, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
        QVortexPanel(scope, composer, changed)
        Unit
    } as Function3<LazyItemScope, Composer, Int, Unit>
    internal val lambda_158 = composableLambdaInstance(665107759, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
        FieldComputerPanel(scope, composer, changed)
        Unit
    } as Function3<LazyItemScope, Composer, Int, Unit>
    internal val lambda_159 = composableLambdaInstance(727115736, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
        LocalCreatorPanel(scope, composer, changed)
        Unit
    } as Function3<LazyItemScope, Composer, Int, Unit>
    internal val lambda_160 = composableLambdaInstance(659624805, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
        PermissionsPanel(scope, composer, changed)
        Unit
    } as Function3<LazyItemScope, Composer, Int, Unit>
    /**
     * GpuSplitCard's call is split over several lines but takes just the composer and the change
     * bits, so lambda_161 fits a plain composable content slot.
     */
    internal val lambda_161 = composableLambdaInstance(2114355636, false) { composer: Composer?, changed: Int ->
        GpuSplitCard(
            composer,
            changed
        )
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_162 = composableLambdaInstance(877328427, false) { composer: Composer?, changed: Int ->
        Receipt(
            composer,
            changed
        )
        Unit
    } as Function2<Composer, Int, Unit>
    /**
     * AutopilotPanel gets the item scope first, while lambda_164 right after it takes no scope, so
     * the two fields cannot stand in for each other.
     */
    internal val lambda_163 = composableLambdaInstance(-70496256, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
        AutopilotPanel(scope, composer, changed)
        Unit
    } as Function3<LazyItemScope, Composer, Int, Unit>
    internal val lambda_164 = composableLambdaInstance(-455087043, false) { composer: Composer?, changed: Int ->
        AutopilotGuardrailsPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_165 = composableLambdaInstance(1201976116, false) { composer: Composer?, changed: Int ->
        BuilderTogglesPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_166 = composableLambdaInstance(-634821892, false) { scope: RowScope, composer: Composer?, changed: Int ->
        CapabilitySummaryBar(scope, composer, changed)
        Unit
    } as Function3<RowScope, Composer, Int, Unit>
    internal val lambda_167 = composableLambdaInstance(-1330892516, false) { composer: Composer?, changed: Int ->
        WholeSystemBrainModePanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_168 = composableLambdaInstance(992786122, false) { composer: Composer?, changed: Int ->
        ImageVideoPathsPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_169 = composableLambdaInstance(-1092520574, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
        FastCreatorSetPanel(scope, composer, changed)
        Unit
    } as Function3<LazyItemScope, Composer, Int, Unit>
    internal val lambda_170 = composableLambdaInstance(-2097304995, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
        RealArtifactPanel(scope, composer, changed)
        Unit
    } as Function3<LazyItemScope, Composer, Int, Unit>
    internal val lambda_171 = composableLambdaInstance(467913350, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
        SystemHealthPanel(scope, composer, changed)
        Unit
    } as Function3<LazyItemScope, Composer, Int, Unit>
    /**
     * LaunchPresetChip and LaunchPresetChips are separate callees in separate fields, lambda_172
     * and lambda_174. Each has its own key and uses the RowScope form.
     */
    internal val lambda_172 = composableLambdaInstance(850607355, false) { scope: RowScope, composer: Composer?, changed: Int ->
        LaunchPresetChip(scope, composer, changed)
        Unit
    } as Function3<RowScope, Composer, Int, Unit>
    internal val lambda_173 = composableLambdaInstance(1958420242, false) { scope: RowScope, composer: Composer?, changed: Int ->
        PackAlternativeButtons(scope, composer, changed)
        Unit
    } as Function3<RowScope, Composer, Int, Unit>
    internal val lambda_174 = composableLambdaInstance(-64145915, false) { scope: RowScope, composer: Composer?, changed: Int ->
        LaunchPresetChips(scope, composer, changed)
        Unit
    } as Function3<RowScope, Composer, Int, Unit>
    internal val lambda_175 = composableLambdaInstance(389290226, false) { composer: Composer?, changed: Int ->
        SetupBriefPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    /**
     * Trace: lambda_176(c, 0) calls RunRecipeRunnerPanel(c, 0) inside the group the instance opens
     * under key 1202453201.
     */
    internal val lambda_176 = composableLambdaInstance(1202453201, false) { composer: Composer?, changed: Int ->
        RunRecipeRunnerPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_177 = composableLambdaInstance(2054027936, false) { composer: Composer?, changed: Int ->
        WaterAssetDraftPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_178 = composableLambdaInstance(571000941, false) { composer: Composer?, changed: Int ->
        ModelCoverCheckPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_179 = composableLambdaInstance(-2082571932, false) { composer: Composer?, changed: Int ->
        ModelDestinationPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_180 = composableLambdaInstance(-1212370513, false) { composer: Composer?, changed: Int ->
        PurchaseResultPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    /**
     * DownloadJobsPanel, LauncherStagePanel and PrimaryCommandBar take the lazy item's scope. Each
     * sits in its own field, so a lazy list can show them as separate items.
     */
    internal val lambda_181 = composableLambdaInstance(715903337, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
        DownloadJobsPanel(scope, composer, changed)
        Unit
    } as Function3<LazyItemScope, Composer, Int, Unit>
    internal val lambda_182 = composableLambdaInstance(-114504782, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
        LauncherStagePanel(scope, composer, changed)
        Unit
    } as Function3<LazyItemScope, Composer, Int, Unit>
    internal val lambda_183 = composableLambdaInstance(1207330538, false) { scope: LazyItemScope, composer: Composer?, changed: Int ->
        PrimaryCommandBar(scope, composer, changed)
        Unit
    } as Function3<LazyItemScope, Composer, Int, Unit>
    internal val lambda_184 = composableLambdaInstance(-1669985040, false) { composer: Composer?, changed: Int ->
        MotionRunnerPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    internal val lambda_185 = composableLambdaInstance(1394596682, false) { composer: Composer?, changed: Int ->
        SetupHealthPanel(composer, changed)
        Unit
    } as Function2<Composer, Int, Unit>
    /**
     * Last field in the object. It is created with all the others on first access, so adding a
     * field after it changes only the order in which the object's instances are created.
     */
    internal val lambda_186 = composableLambdaInstance(-1051449923, false) { composer: Composer?, changed: Int ->
        GatePlanPanel(composer, changed)
        // As in every block here, this final Unit is the lambda's result, so whatever
        // GatePlanPanel returns is not passed back to the caller.
        Unit
    } as Function2<Composer, Int, Unit>
}
