/*
 * Builds thirteen lookup tables over Status when the class loads, each with one int slot per
 * constant indexed by ordinal. The fields are told apart only by the number of trailing dollar
 * signs, from none to twelve. The three tables with zero, one or two dollar signs mark only
 * SUCCESS with 1. The ten tables with three to twelve mark SUCCESS with 1 and ERROR with 2. Every
 * other slot stays 0.
 */
package com.quarilia.presentation.view.portfolio.actions;

import com.quarilia.presentation.view.base.Status;

public final class AlertsStatusMapB {

      /**
       * Only this first table is created in its declaration. The other twelve finals are each
       * created and filled once in the static block below.
       */
      public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status = new int[Status.values().length];
      public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$;
      public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$;
      public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$$;
      public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$$$;
      public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$;
      public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$;
      public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$;
      public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$$;
      public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$$$;
      public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$$$$;
      public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$$$$$;
      public static final int[] $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$$$$$$;

      static {
            // Each of the thirteen tables reads the ordinal of SUCCESS through this one reference.
            // For SUCCESS at ordinal k, index k holds 1 in all of them.
            Status success = Status.SUCCESS;
            $SwitchMap$com$quarilia$presentation$view$base$Status[success.ordinal()] = 1;
            // Each table gets its own new array sized by values().length. Tables therefore share
            // no storage, and a write to one leaves the others unchanged.
            $SwitchMap$com$quarilia$presentation$view$base$Status$ = new int[Status.values().length];
            $SwitchMap$com$quarilia$presentation$view$base$Status$[success.ordinal()] = 1;
            $SwitchMap$com$quarilia$presentation$view$base$Status$$ = new int[Status.values().length];
            $SwitchMap$com$quarilia$presentation$view$base$Status$$[success.ordinal()] = 1;
            $SwitchMap$com$quarilia$presentation$view$base$Status$$$ = new int[Status.values().length];
            $SwitchMap$com$quarilia$presentation$view$base$Status$$$[success.ordinal()] = 1;
            // ERROR is first needed here. From this table on, each table also sets ERROR's slot to
            // 2, while the three tables built earlier leave it at 0.
            Status error = Status.ERROR;
            $SwitchMap$com$quarilia$presentation$view$base$Status$$$[error.ordinal()] = 2;
            // From here to the end, each step repeats one pattern: create an array of
            // values().length, set SUCCESS's slot to 1, then set ERROR's slot to 2.
            $SwitchMap$com$quarilia$presentation$view$base$Status$$$$ = new int[Status.values().length];
            $SwitchMap$com$quarilia$presentation$view$base$Status$$$$[success.ordinal()] = 1;
            $SwitchMap$com$quarilia$presentation$view$base$Status$$$$[error.ordinal()] = 2;
            $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$ = new int[Status.values().length];
            $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$[success.ordinal()] = 1;
            $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$[error.ordinal()] = 2;
            $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$ = new int[Status.values().length];
            $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$[success.ordinal()] = 1;
            $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$[error.ordinal()] = 2;
            $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$ = new int[Status.values().length];
            $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$[success.ordinal()] = 1;
            $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$[error.ordinal()] = 2;
            $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$$ = new int[Status.values().length];
            $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$$[success.ordinal()] = 1;
            $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$$[error.ordinal()] = 2;
            $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$$$ = new int[Status.values().length];
            $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$$$[success.ordinal()] = 1;
            $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$$$[error.ordinal()] = 2;
            $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$$$$ = new int[Status.values().length];
            $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$$$$[success.ordinal()] = 1;
            $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$$$$[error.ordinal()] = 2;
            $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$$$$$ = new int[Status.values().length];
            $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$$$$$[success.ordinal()] = 1;
            $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$$$$$[error.ordinal()] = 2;
            // This last table, with twelve dollar signs, closes the block. After it, all thirteen
            // finals are assigned exactly once, as their final declarations require.
            $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$$$$$$ = new int[Status.values().length];
            $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$$$$$$[success.ordinal()] = 1;
            $SwitchMap$com$quarilia$presentation$view$base$Status$$$$$$$$$$$$[error.ordinal()] = 2;
      }

}
