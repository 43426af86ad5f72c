package shared.support.common.runtime.controller

/**
 * The chart runtime controller that chart delegates are built with.
 */
interface Controller
