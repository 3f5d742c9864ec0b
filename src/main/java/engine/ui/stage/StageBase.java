package engine.ui.stage;

import com.strongjoshua.console.CommandExecutor;

/**
 * Base of the developer console's command sets: public methods of a subclass are the commands.
 */
public class StageBase extends CommandExecutor {
}
