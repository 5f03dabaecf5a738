/*
 * Holds composable lambdas used as content blocks. They are a spacer followed by a medium preview
 * spinner, an empty block, and a sample call to Content with two organizations. Each lambda is a
 * shared val on this object, so callers reuse the same instance rather than building new content.
 */
package ru.calrerel.dbosme.organizations.presentation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.telvolin.design.compose.Spinners
import ru.calrerel.dbosme.core.data.model.OrganizationData

internal object OrganizationsDialogComposables {
  /**
   * Puts 40dp of vertical space before Spinners.PreviewMedium().
   */
  val spacerContent: @Composable () -> Unit = @Composable {
      Spacer(Modifier.height(40.dp))
      Spinners.PreviewMedium()
  }

  /**
   * Renders nothing at all.
   */
  val emptyContent: @Composable () -> Unit = @Composable {
  }

  // Sample content with two organizations
  val previewContent: @Composable () -> Unit = @Composable {
      // Passes false, two organizations of which only the second is default, and a trailing lambda
      // that does nothing.
      Content(
          false,
          listOf(
              OrganizationData(
                  orgId = "orgId",
                  name = "Awesome org name",
                  inn = "INN",
                  isDefault = false,
                  rights = emptyList(),
                  roleName = "roleName",
                  roleDesc = emptyList(),
              ),
              OrganizationData(
                  orgId = "orgId",
                  name = "Another org Name",
                  inn = "INN",
                  isDefault = true,
                  rights = emptyList(),
                  roleName = "roleName",
                  roleDesc = emptyList(),
              ),
          ),
      ) { }
  }
}
