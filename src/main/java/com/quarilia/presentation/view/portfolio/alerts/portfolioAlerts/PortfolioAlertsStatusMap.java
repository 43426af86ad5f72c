/*
 * Builds two tables over Status ordinals when the class loads, each marking only SUCCESS with 1.
 * ERROR and every other constant read 0 in both.
 */
package com.quarilia.presentation.view.portfolio.alerts.portfolioAlerts;

import com.quarilia.presentation.view.base.Status;

public final class PortfolioAlertsStatusMap {

      public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status = new int[Status.values().length];
      public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$;

      static {
            Status success = Status.SUCCESS;
            $SwitchMap$com$quarilia$presentation$view$base$Status[success.ordinal()] = 1;
            // The second table is a separate array of the same size, filled with the same single
            // entry as the first.
            $SwitchMap$com$quarilia$presentation$view$base$Status$ = new int[Status.values().length];
            $SwitchMap$com$quarilia$presentation$view$base$Status$[success.ordinal()] = 1;
      }

}
