/*
 * Exposes submissionId as a function matching SubmissionItemKeyAt's key parameter type.
 */
package com.galtafen.app.ui

import com.galtafen.app.data.SaluteSubmission

internal val SaluteSubmissionIdKey: (SaluteSubmission) -> Any = SaluteSubmission::submissionId
