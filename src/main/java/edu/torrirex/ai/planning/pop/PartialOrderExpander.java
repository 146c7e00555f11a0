/*
 * Refines a partial-order plan by repairing the first flaw of a plan-space node and passing each
 * resulting child node to a caller-supplied consumer. An open precondition is closed by unifying
 * it with an effect of an existing step or of a fresh step built from a domain operator, then
 * adding a causal link and an ordering and recomputing threats. A threatened link is resolved by
 * ordering the threat after the link's head or before its tail. An ordering add that returns null
 * is treated as a cycle, and that child is dropped.
 */
package edu.torrirex.ai.planning.pop;

import edu.torrirex.ai.SearchBudget;
import edu.torrirex.ai.logic.Bindings;
import edu.torrirex.ai.logic.Literal;
import edu.torrirex.ai.logic.Negation;
import edu.torrirex.ai.planning.Operator;
import edu.torrirex.ai.planning.Problem;
import edu.torrirex.ai.planning.ps.CausalLink;
import edu.torrirex.ai.planning.ps.Flaw;
import edu.torrirex.ai.planning.ps.OpenPreconditionFlaw;
import edu.torrirex.ai.planning.ps.PartialStep;
import edu.torrirex.ai.planning.ps.PlanSpaceNode;
import edu.torrirex.ai.planning.ps.PlanSpaceSearch;
import edu.torrirex.ai.planning.ps.ThreatenedCausalLinkFlaw;
import edu.torrirex.ai.util.DirectedAcyclicGraph;
import edu.torrirex.ai.util.ImmutableList;

import java.util.function.Consumer;

public abstract class PartialOrderExpander extends PlanSpaceSearch {
  public PartialOrderExpander(Problem problem, SearchBudget budget) {
    super(problem, budget);
  }

  /**
   * Each call handles only the first flaw in the list. A choice that fails to unify or would form
   * a cycle yields no child, so a node whose flaw cannot be fixed has no successors.
   */
  final protected void resolveFlaw(PlanSpaceNode node, Consumer<PlanSpaceNode> consumer) {
    Flaw flaw = node.flaws.first;
    if (flaw instanceof OpenPreconditionFlaw) {
      OpenPreconditionFlaw openPreconditionFlaw = (OpenPreconditionFlaw) flaw;
      //add causal links to existing steps
      for (PartialStep step : node.steps) {
        // Every effect of every step already in the plan is tried as the provider.
        expandWithEffects(node, openPreconditionFlaw, step, consumer);
      }
      //add causal links to new steps
      for (Operator operator : node.getRoot().problem.domain.operators) {
        // A fresh step is tried for each domain operator; linkEffect adds it to the plan only if
        // one of its effects unifies.
        expandWithEffects(node, openPreconditionFlaw, new PartialStep(operator), consumer);
      }
      if (openPreconditionFlaw.precondition instanceof Negation) {
        // A negated precondition may also be supported by the start step, passing the precondition
        // itself as the effect.
        linkEffect(
            node,
            openPreconditionFlaw,
            findStartStep(node.steps),
            openPreconditionFlaw.precondition,
            consumer);
      }
    } else {
      ThreatenedCausalLinkFlaw threatenedCausalLinkFlaw = (ThreatenedCausalLinkFlaw) flaw;
      //promote
      ImmutableList<Flaw> flaws = node.flaws.remove(threatenedCausalLinkFlaw);
      // For promotion, the threat is placed after the link's head. Both branches share the flaw
      // list without this threat, and threats are not recomputed for them.
      DirectedAcyclicGraph<PartialStep> orderings =
          node.orderings.add(threatenedCausalLinkFlaw.link.head, threatenedCausalLinkFlaw.threat);
      if (orderings != null) {
        consumer.accept(
            node.expand(node.steps, node.bindings, orderings, node.causalLinks, flaws));
      }
      //demote
      orderings =
          node.orderings.add(threatenedCausalLinkFlaw.threat, threatenedCausalLinkFlaw.link.tail);
      // For demotion, the threat is placed before the link's tail. Each branch is skipped if its
      // edge would close a cycle.
      if (orderings != null) {
        consumer.accept(
            node.expand(node.steps, node.bindings, orderings, node.causalLinks, flaws));
      }
    }
  }

  private void expandWithEffects(
      PlanSpaceNode node,
      OpenPreconditionFlaw openPreconditionFlaw,
      PartialStep step,
      Consumer<PlanSpaceNode> consumer) {
    for (Literal effect : step.effects) {
      linkEffect(node, openPreconditionFlaw, step, effect, consumer);
    }
  }

  private void linkEffect(
      PlanSpaceNode node,
      OpenPreconditionFlaw openPreconditionFlaw,
      PartialStep step,
      Literal effect,
      Consumer<PlanSpaceNode> consumer) {
    // Unification extends the node's bindings; null means the effect cannot match the precondition
    // under them.
    Bindings bindings = openPreconditionFlaw.precondition.unify(effect, node.bindings);
    if (bindings == null) {
      return;
    }
    // The provider must come before the step that needs the precondition.
    DirectedAcyclicGraph<PartialStep> orderings = node.orderings.add(step, openPreconditionFlaw.step);
    if (orderings == null) {
      //this linkage would create a cycle
      return;
    }
    ImmutableList<PartialStep> steps = node.steps;
    // Only this flaw is removed; the other open preconditions stay.
    ImmutableList<Flaw> flaws = node.flaws.remove(openPreconditionFlaw);
    if (!steps.contains(step)) {
      //new step: place it between start and finish and open its preconditions
      steps = steps.add(step);
      // Start and finish are looked up in the parent's step list, which does not yet hold the new
      // step.
      PartialStep start = findStartStep(node.steps);
      PartialStep finish = findFinishStep(node.steps);
      orderings = orderings.add(start, step).add(step, finish);
      for (Literal precondition : step.preconditions) {
        flaws = flaws.add(new OpenPreconditionFlaw(step, precondition));
      }
    }
    ImmutableList<CausalLink> causalLinks =
        node.causalLinks.add(
            new CausalLink(step, openPreconditionFlaw.precondition, openPreconditionFlaw.step));
    // Threats are recomputed over all links, including the new one, with the new bindings and
    // orderings, and are appended to the remaining flaws.
    consumer.accept(
        node.expand(
            steps, bindings, orderings, causalLinks, findThreats(steps, bindings, orderings, causalLinks, flaws)));
  }

  /**
   * Adds a threat for each link and step where the step could sit between the link's tail and head
   * and one of its effects equals the negated, substituted label. Placement is tested by adding
   * tail-before-step and step-before-head edges, starting from the given orderings; a null from
   * either add rules the step out.
   */
  private static ImmutableList<Flaw> findThreats(
      ImmutableList<PartialStep> steps,
      Bindings bindings,
      DirectedAcyclicGraph<PartialStep> orderings,
      final ImmutableList<CausalLink> causalLinks,
      ImmutableList<Flaw> flaws) {
    for (CausalLink link : causalLinks) {
      Literal complement = link.label.negate().substitute(bindings);
      // A label whose negation still has unbound variables is skipped, so no threat through a
      // later binding is reported for it.
      if (!complement.isGround()) {
        continue;
      }
      for (PartialStep step : steps) {
        DirectedAcyclicGraph<PartialStep> order = orderings;
        // The tail is not ordered after itself; it is only tested against the head.
        if (step != link.tail) {
          order = order.add(link.tail, step);
        }
        if (order != null) {
          order = order.add(step, link.head);
        }
        if (order != null) {
          for (Literal effect : step.effects) {
            // For example, a link labelled on(A,B) has the complement not on(A,B), so any
            // placeable step with that effect after substitution threatens it.
            if (effect.substitute(bindings).equals(complement)) {
              flaws = flaws.add(new ThreatenedCausalLinkFlaw(link, step));
            }
          }
        }
      }
    }
    return flaws;
  }

  /**
   * The start step is the one with no operator and no preconditions. It throws
   * IllegalStateException if none qualifies.
   */
  private static PartialStep findStartStep(ImmutableList<PartialStep> steps) {
    while(steps.first != null) {
      if (steps.first.operator == null && steps.first.preconditions.size() == 0) {
        return steps.first;
      }
      steps = steps.rest;
    }
    throw new IllegalStateException("Failed to find start step.");
  }

  /**
   * The finish step is the one with no operator and no effects.
   */
  private static PartialStep findFinishStep(ImmutableList<PartialStep> steps) {
    while(steps.first != null) {
      if (steps.first.operator == null && steps.first.effects.size() == 0) {
        return steps.first;
      }
      steps = steps.rest;
    }
    throw new IllegalStateException("Failed to find start step.");
  }
}
