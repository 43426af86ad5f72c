/*
 * Declares a class whose only constructor takes a Controller.
 */
package com.priverel.lightweightcharts.api.delegates

import shared.support.common.runtime.controller.Controller

class a(controller: Controller)
